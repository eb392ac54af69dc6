/*
 * Holds the outcome of a map copy: a success flag, plus a message that carries the error text on
 * failure and the destination file path on success.
 */
package com.galranex.wzjtyxzs;

class CopyResult {
    private Boolean copyResult = false;
    private String msg = "";

    CopyResult() {
        copyResult = false;
        msg = "";
    }

    CopyResult(Boolean cpResult, String errMsg) {
        copyResult = cpResult;
        msg = errMsg;
    }

    public Boolean getCopyResult() {
        return copyResult;
    }

    public String getMsg() {
        return msg;
    }

    public void setCopyResult(Boolean result) {
        copyResult = result;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
