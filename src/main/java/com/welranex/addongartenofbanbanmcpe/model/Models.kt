/*
 * Plain holders filled by Gson from API JSON or by DAOs from rows; ResourceProperty defaults to
 * not favorite.
 */
package com.welranex.addongartenofbanbanmcpe.model

class AdModel(val id: Int, val type: String, val unitId: String)
class Resource(val id: Int, val name: String, val category: Int)
class TabConfig(val tabs: List<String>)
class Apk(val id: Int, val name: String, val appId: String)
class ResourceProperty(val id: Int, val favorite: Boolean = false)
