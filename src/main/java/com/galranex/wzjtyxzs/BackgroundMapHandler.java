/*
 * Copies the bundled "map2.tpk" asset to the external storage root in the background, reports
 * install progress to the main activity, and then has it load the map from that path. The
 * constructor opens the asset stream, and doInBackground runs copyMapFromAssetToSD, which records
 * the outcome in a shared CopyResult. A message still empty after all checks means success, and
 * the message is then replaced with the destination path. onPostExecute alerts on failure but
 * loads the map path either way, so a copy already on the card is still used.
 */
package com.galranex.wzjtyxzs;

import android.content.res.AssetManager;
import android.os.AsyncTask;
import android.util.Log;

import java.io.File;
import java.io.InputStream;

public class BackgroundMapHandler extends AsyncTask<String, Integer, CopyResult> {
    private static final String tpkFileName = "map2.tpk";
    private final String TAG = "BackgroundMapHandler";
    private InputStream mIs;
    private CopyResult mCpResult;
    private MainActivity mActivity;

    BackgroundMapHandler(MainActivity act) {
        mActivity = act;
        // An empty message is the success signal checked at the end of copyMapFromAssetToSD.
        mCpResult = new CopyResult(false, "");

        AssetManager assets = mActivity.getResources().getAssets();

        try {
            // If opening fails, the exception is only printed and mIs stays null.
            mIs = assets.open(tpkFileName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 真正执行后台任务的方法
     */
    @Override
    protected CopyResult doInBackground(String... args) {
        Log.e(TAG, "BackgroundMapHandler thread is " + Thread.currentThread().getId());

        try {
            copyMapFromAssetToSD();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return mCpResult;
    }

    /**
     * 向用户展示离线地图的安装进度
     */
    @Override
    protected void onProgressUpdate(Integer... progress) {
        // Progress works as a two-state signal: 50 means a fresh install has started, and any
        // other value (only 100 is published) means it has finished.
        if (50 == progress[0]) {
            mActivity.showAlertMessage("正在安装离线地图,请稍候");
        } else {
            mActivity.showAlertMessage("离线地图安装完毕");
        }
    }

    public void copyMapFromAssetToSD() {
        // 8 MiB is kept free on top of the map size; for example, a 100 MiB map needs more than
        // 108 MiB available.
        long MINIMUM_LEFT_SIZE = 8 * 1024 * 1024;    // 8M
        String destFolder = "";

        try {
            // 现在需要确定SDCard有足够大的空间存放地图
            long tpkSize = FileUtil.getInputStreamSize(mIs);
            long freeExternalSize = FileUtil.getAvailableExternalMemorySize();

            // Execution continues after this, and the message marks the result as failed unless a
            // later step overwrites it with another failure message.
            if (!FileUtil.isSDCardAvailable()) {
                mCpResult.setMsg("未检测到SD卡，地图无法正常安装");
            }

            if (freeExternalSize > (tpkSize + MINIMUM_LEFT_SIZE)) {
                destFolder = FileUtil.getExternalStorageRootPath();
                String mapFileName = destFolder + File.separator + tpkFileName;
                File f = new File(mapFileName);
                // The copy runs whether or not the file exists, but progress is published only
                // when it was absent, so replacing an existing map is silent.
                Boolean existFlag = true;

                if (!f.exists()) {
                    existFlag = false;
                    publishProgress(50);
                }

                Boolean result = FileUtil.copyFileFromAsset(mIs, tpkFileName, destFolder);

                // 确定是地图从无到有的过程，才显示修改标记
                if (!existFlag && result) {
                    publishProgress(100);
                }
                if (!result) {
                    mCpResult.setMsg("地图拷贝失败");
                }
            } else {
                mCpResult.setMsg("内存空间不足，无法安装地图");
            }
        } catch (Exception e) {
            mCpResult.setMsg("地图拷贝过程中出现异常信息" + e.getMessage());
        }

        // No step set a message, so the copy is marked successful and the message now carries the
        // map path.
        if ("".equals(mCpResult.getMsg())) {
            mCpResult.setCopyResult(true);
            mCpResult.setMsg(destFolder + File.separator + tpkFileName);
        }
    }

    @Override
    public void onPostExecute(CopyResult cpResult) {
        if (!cpResult.getCopyResult()) {
            // 如果拷贝地图失败，提示用户
            mActivity.showAlertMessage(cpResult.getMsg());
        }

        // 不管拷贝成功或失败，都重新加载地图
        String destFolder = FileUtil.getExternalStorageRootPath();
        String destTpkFile = destFolder + File.separator + tpkFileName;
        String fullPath = new File(destTpkFile).getAbsolutePath();
        mActivity.loadMap(fullPath);
    }
}
