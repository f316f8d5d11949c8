/*
 * Helpers: a simple class-name tag, and a non-favorite ResourceProperty sharing a resource's id.
 */
package com.welranex.addongartenofbanbanmcpe.util

import com.welranex.addongartenofbanbanmcpe.model.*

object Utils {
    fun tag(any: Any): String = any.javaClass.simpleName
    fun toProperty(resource: Resource) = ResourceProperty(resource.id)
}
