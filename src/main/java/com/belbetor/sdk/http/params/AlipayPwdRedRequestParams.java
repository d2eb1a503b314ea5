/*
 * The fields of an alipayPwdRed request.
 */
package com.belbetor.sdk.http.params;

public class AlipayPwdRedRequestParams extends RequestParams {
}
