/*
 * Serializable pair of a subcategory id and a reward ad count, defaulting to an empty string and
 * zero.
 */
package com.velmevio.whatsticker.Model

import java.io.Serializable

class RewardSubCate_Model : Serializable {

    var subCate_Id = ""
    var rewardAdsCount = 0
}
