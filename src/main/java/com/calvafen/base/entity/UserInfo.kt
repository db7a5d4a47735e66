/*
 * Holds a user's account profile as the server returns it. Gson decodes the JSON into it, and
 * @SerializedName maps the keys "avatar", "level", "balance" and "share_img" onto properties with
 * other names. It implements java.io.Serializable so an instance can go through Java serialization
 * whole.
 */
package com.calvafen.base.entity

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class UserInfo(
    var id: String,
    var email: String,
    var mobile: String,
    var nickname: String,
    @SerializedName("avatar") var avatar_url: String,
    var age: Int,
    var is_auth: Int,
    var token: String,
    @SerializedName("level") var level_name: String,
    var level_time: String,
    @SerializedName("balance") var coin: Int,
    var score: String,
    var invite_code: String,
    @SerializedName("share_img") var share_img_url: String,
    var create_time: String,
) : Serializable {
    /**
     * Prints every constructor property except age. coin is quoted like a string even though it is
     * an Int.
     */
    override fun toString(): String {
        return "UserInfo(id='$id'," +
                " email='$email',"+
                " mobile='$mobile',"+
                " nickname='$nickname'," +
                " avatar_url='$avatar_url', " +
                "is_auth=$is_auth," +
                " token='$token'," +
                " level_name='$level_name'," +
                " level_time='$level_time'," +
                " coin='$coin'," +
                " score='$score'," +
                " invite_code='$invite_code'," +
                " share_img_url='$share_img_url'," +
                " create_time='$create_time')"
    }
}
