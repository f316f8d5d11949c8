/*
 * Wraps the private "page_pref" preferences file and one shared editor, which
 * DataRepository.refresh() clears on every refresh.
 */
package com.welranex.addongartenofbanbanmcpe.repository

import android.content.Context
import android.content.SharedPreferences

class PagePreferences(context: Context) {
    val preferences: SharedPreferences =
        context.getSharedPreferences("page_pref", Context.MODE_PRIVATE)

    val editor: SharedPreferences.Editor = preferences.edit()

}
