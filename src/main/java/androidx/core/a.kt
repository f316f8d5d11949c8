package androidx.core

import com.welranex.addongartenofbanbanmcpe.model.*

object a {
    fun f(any: Any): String = any.javaClass.simpleName
    fun s(resource: Resource) = ResourceProperty(resource.id)
}
