/*
 * Sealed call result; the empty and error variants use Nothing, so covariance lets them stand for
 * any ApiResponse<T>.
 */
package com.welranex.addongartenofbanbanmcpe.api.response

sealed class ApiResponse<out T>
object EmptyResponse : ApiResponse<Nothing>()
class ErrorResponse(val errorBody: String?) : ApiResponse<Nothing>()
class SuccessResponse<out T>(val body: Data<T>) : ApiResponse<T>()
class Data<out T>(val data: T)
