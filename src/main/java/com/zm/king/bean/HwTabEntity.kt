/*
 * Serializable data class for one tab or grid entry. The state flag defaults to false, and
 * toString uses the fixed label "Typelist".
 */
package com.zm.king.bean

import java.io.Serializable

data class  HwTabEntity(var id: Int, var title: String, var imgId: Int, var state: Boolean = false) : Serializable {
    override fun toString(): String {
        return "Typelist(id=$id, title='$title', imgId='$imgId', state='$state)'"
    }
}
