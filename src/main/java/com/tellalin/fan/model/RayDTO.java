/*
 * Only public string fields with no logic. Whoever fills the object does the parsing, and each
 * field stays null unless it was set.
 */
package com.tellalin.fan.model;

/**
 * A payment sign reply of the old pay/aliPay interfaces (XML, read by WXRayXml/AlipayRayXml):
 * return_code and return_msg tell whether the order may be paid; the rest signs the payment.
 */
public class RayDTO {
    public String return_code;
    public String return_msg;
    public String orderNum;
    public String sign;
    public String appid;
    public String partnerid;
    public String prepayid;
    public String nonce_str;
    public String timestamp;
    public String packageValue;
}
