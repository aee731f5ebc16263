/*
 * Shows a loading screen for two seconds, then opens MainActivity and closes itself. processLogic
 * posts a delayed empty message, and the handler's callback starts the next screen. onDestroy
 * removes pending messages, so leaving early does not launch it.
 */
package com.welbelio.zhuoban.login;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.welbelio.zhuoban.R;
import com.welbelio.zhuoban.base.BaseActivity;
import com.welbelio.zhuoban.home.MainActivity;

public class LoadingActivity extends BaseActivity {

    /**
     * Created while the activity is constructed, so it uses the looper of the thread building the
     * activity.
     */
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            getHome();
            super.handleMessage(msg);
        }
    };
    @Override
    protected int getLayoutRes() {
        return R.layout.activity_loading;
    }

    @Override
    protected void processLogic() {
        // Any message triggers the same action, so the what value 0 is not checked.
        handler.sendEmptyMessageDelayed(0,2000);

    }

    @Override
    protected void setListener() {

    }

    private void getHome(){
        Intent intent=new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }
}
