/*
 * Payload of createAdOrder: the order number, empty by default.
 */
package com.calvafen.base.entity

class CreateAdOrderInfo(var order_no: String = "")
