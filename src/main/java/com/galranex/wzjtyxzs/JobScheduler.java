/*
 * A lazily created singleton thread that, once started, polls the network state every second and
 * ends once NetworkMonitor reports a connection. loadPageAfterNetIsOK stores the URL and starts
 * the thread, so it works only once: calling Thread.start on a thread that was already started
 * throws IllegalThreadStateException. NetworkMonitor needs its context set before the thread runs.
 */
package com.galranex.wzjtyxzs;

import android.app.Activity;

public class JobScheduler extends Thread {
    /**
     * Volatile so that the double-checked lock in getInstance never hands out a partly constructed
     * instance.
     */
    private volatile static JobScheduler mInstance = null;
    private volatile boolean initFlag = false;
    private Activity mActivity = null;
    private String entryUrl = "";

    private JobScheduler() {
    }

    public static JobScheduler getInstance() {
        if(null == mInstance) {
            synchronized(JobScheduler.class) {
                if(null == mInstance) {
                    mInstance = new JobScheduler();
                }
            }
        }

        return mInstance;
    }

    public void setMainActivity(Activity activity) {
        this.mActivity = activity;
    }

    public void loadPageAfterNetIsOK(String url) {
        this.entryUrl = url;
        start();
    }

    public void waitUntilNetIsOK() throws Exception{
        while(true) {
            Thread.sleep(1000);  // 一秒钟之后再次判断
            if (NetworkMonitor.isNetWorkAvailable()) {
                break;
            }
        }
    }

    @Override
    public void run(){
        try {
            waitUntilNetIsOK();
        }catch(Exception e) {

        }
    }
}
