/*
 * A loop that sleeps one second per pass and, every 60 passes, asks MainActivity's mLayer7 to
 * refetch its data, but only while the map view is visible. stopRun clears the flag, and the loop
 * exits after its current sleep.
 */
package com.galranex.wzjtyxzs;

import android.util.Log;

class UpdateMapTimer implements Runnable{

    private final String TAG = "UpdateMapTimer";
    /**
     * It is volatile so that a stopRun call from another thread is seen by the running loop.
     */
    private volatile boolean runFlag = false;
    private MainActivity mActivity = null;


    UpdateMapTimer(MainActivity act){
        mActivity = act;
    }

    public void stopRun(){
        runFlag = false;
    }


    @Override
    public void run()
    {
        runFlag = true; //将死循环变量设为true，表示程序正常执行
        int timeCheck=0;
        while (runFlag){

            // timeCheck counts sleeps, so the first fetch comes about a minute after start, not
            // right away.
            if (timeCheck == 60){
                try{
                    if (mActivity.isViewVisible()){
                        Log.e(TAG, "MainActivity the map view is visible, we will fetch the data");
                        mActivity.mLayer7.runJobFromAnotherThread();

                    }else{
                        Log.e(TAG, "map view is not visible, we will not fetch the data");
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                timeCheck=0;

            }
            timeCheck++;
            try{
                Thread.sleep(1000);
            }catch (Exception e){
                e.printStackTrace();
            }

        }
        Log.e(TAG, "UpdateMapTimer thread will exit");
    }

}
