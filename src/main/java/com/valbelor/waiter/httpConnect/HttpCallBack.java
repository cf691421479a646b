/*
 * Callback contract with a start hook and a handler that receives the response as a String.
 */
package com.valbelor.waiter.httpConnect;

public interface HttpCallBack {
	void preExecute();
	void postExecute(String response);

}
