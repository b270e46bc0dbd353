/*
 * Serializable holder for one string-to-string map of app details.
 */
package com.velmevio.whatsticker.Model

import java.io.Serializable
import java.util.HashMap

class MoreAppModel : Serializable {
    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var appDetailsList: HashMap<String,String>

}
