/*
 * Shows the user's profile (avatar, nickname, phone, birthday, sex and card number) and lets the
 * user edit it. processLogic sets the title and asks the server for the profile, then getUserInfo
 * fills the views and moves the page to its content or error state. Taps on the rows come through
 * onViewClicked. Nickname and phone open another screen for a result, while birthday and sex build
 * a picker whose choice is sent back at once by putUserData. A picked image returns through
 * onActivityResult to putImage, which uploads it and then saves the returned path as the avatar
 * with putUserData.
 */
package com.welbelio.zhuoban.mine;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.welbelio.zhuoban.R;
import com.welbelio.zhuoban.base.BaseActivity;
import com.welbelio.zhuoban.base.BaseApplication;
import com.welbelio.zhuoban.login.ChangePhoneActivity;
import com.welbelio.zhuoban.mine.bean.UserInfoBean;
import com.welbelio.zhuoban.mine.bean.VipInfo;
import com.welbelio.zhuoban.utils.DateUtil;
import com.welbelio.zhuoban.utils.ImageLoadUtils;
import com.welbelio.zhuoban.utils.JsonCallBack;
import com.welbelio.zhuoban.utils.MyOkHttp;
import com.welbelio.zhuoban.utils.ToastUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的信息界面
 */
public class MineInfoActivity extends BaseActivity {

    /**
     * These fields are filled by MineInfoActivity$$ViewBinder.bind and nulled by its unbind, so
     * they are only usable between ButterKnife.bind in onCreate and unbinding.
     */
    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.right)
    ImageView right;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.tv_picture)
    TextView tvPicture;
    @Bind(R.id.head_mimgv)
    CircleImageView headMimgv;
    @Bind(R.id.imageView)
    ImageView imageView;
    @Bind(R.id.tv_nickname)
    TextView tvNickname;
    @Bind(R.id.ll_nickname)
    LinearLayout llNickname;
    @Bind(R.id.tv_zt)
    TextView tvZt;
    @Bind(R.id.ll_zt)
    LinearLayout llZt;
    @Bind(R.id.tv_phone)
    TextView tvPhone;
    @Bind(R.id.ll_phone)
    LinearLayout llPhone;
    @Bind(R.id.tv_bir)
    TextView tvBir;
    @Bind(R.id.tv_birthday)
    TextView tvBirthday;
    @Bind(R.id.ll_birthday)
    LinearLayout llBirthday;
    @Bind(R.id.textView3)
    TextView textView3;
    @Bind(R.id.tv_sex)
    TextView tvSex;
    @Bind(R.id.ll_sex)
    LinearLayout llSex;
    @Bind(R.id.scrollView)
    ScrollView scrollView;
    @Bind(R.id.out)
    Button out;
    @Bind(R.id.all)
    LinearLayout all;
    /**
     * tvCard is made visible only when the fetched profile holds at least one card.
     */
    @Bind(R.id.tv_card)
    TextView tvCard;
    @Bind(R.id.ll_card)
    LinearLayout llCard;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_my_info;
    }

    @Override
    protected void processLogic() {
        back.setVisibility(View.VISIBLE);
        title.setText("我的资料");
        // The fetch is asynchronous, so the views keep their initial text until the callback fills
        // them and switches the page state.
        getUserInfo();
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initImmersionBar() {
        // super.initImmersionBar must run first because it provides mImmersionBar;
        // titleBar(toolbar) then keeps the toolbar clear of the status bar.
        super.initImmersionBar();
        mImmersionBar.titleBar(toolbar).init();
    }


    @Override
    protected Object loadReplaceView() {
        return all;
    }

    /**
     * Only ids listed in this annotation get a listener from the binder, and a listed id with no
     * case below does nothing when tapped.
     */
    @OnClick({R.id.back, R.id.head_mimgv, R.id.ll_nickname,R.id.ll_zt,R.id.ll_phone,R.id.out,R.id.ll_birthday,R.id.ll_sex})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.ll_nickname:
                // The current nickname is passed so the edit screen can show it. Request code 1001
                // is matched in onActivityResult, which reads the new name back only when the
                // result code is also 1001.
                Intent intent = new Intent(mContext, ChangeUserNameActivity.class);
                intent.putExtra("name",tvNickname.getText().toString());
                startActivityForResult(intent, 1001);
                break;
            case R.id.head_mimgv:
                // Opens a single-image picker that also offers the camera. The result comes back
                // in onActivityResult under PictureConfig.CHOOSE_REQUEST, and because
                // compress(true) is set, that handler reads getCompressPath instead of the
                // original path.
                PictureSelector.create(MineInfoActivity.this)
                        .openGallery(PictureMimeType.ofImage())// 只选图片
                        .maxSelectNum(1)// 最大图片选择数量 int
                        .minSelectNum(1)// 最小选择数量 int
                        .imageSpanCount(3)// 每行显示个数 int
                        .selectionMode( PictureConfig.SINGLE)// 单选
                        .previewImage(true)// 是否可预览图片 true or false
                        .isCamera(true)// 是否显示拍照按钮 true or false
                        .imageFormat( ".png")// 拍照保存图片格式后缀
                        .isZoomAnim(true)// 图片列表点击 缩放效果
                        .sizeMultiplier(0.5f)// 加载图片大小 0~1之间
                        .setOutputCameraPath("/CustomPath")// 自定义拍照保存路径
                        .compress(true)// 是否压缩 true or false
                        .previewEggs(true)// 是否可预览 true or false
                        .cropCompressQuality(90)// 裁剪压缩质量 int
                        .minimumCompressSize(100)// 小于100kb的图片不压缩 int
                        .synOrAsy(true) //同步true或异步false 压缩
                        .forResult(PictureConfig.CHOOSE_REQUEST);
                break;
            case R.id.ll_birthday:
                // The picker is rebuilt on every tap, so its preset date goes back to today each
                // time it opens.
                initTimePicker();
                pvTime.show();
                break;
            case R.id.ll_sex:
                // Also rebuilt on each tap, so pvOptions always holds a fresh picker before show()
                // is called.
                setSexPicker();
                pvOptions.show();
                break;
            case R.id.ll_phone:
                // Shares request code 1001 with the nickname screen; onActivityResult tells the
                // two apart by result code, 1000 meaning a new phone number.
                startActivityForResult(new Intent(mContext, ChangePhoneActivity.class), 1001);
                break;
            case R.id.out:
                BaseApplication.signOut();
                // After signing out this screen finishes, so it does not stay on the back stack
                // with the old profile.
                finish();
                break;
        }
    }

    public static final int REQUEST_CODE = 1;

    /**
     * Reads data.info into UserInfoBean for avatar, nickname and phone. Only when has_bound_ych is
     * 1 does it also parse info.leguer_info into VipInfo for age, sex and cards. If the reply has
     * no data or no info, or a JSONException is thrown, neither showContent nor showError is
     * called and the page keeps its current state.
     */
    public void getUserInfo() {
        HashMap<String, String> map = new HashMap<>();
        MyOkHttp.post("https://api.appserver.example/user/get_user_info", map).build().execute(new JsonCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                // Any request failure puts the whole page into the error state.
                pageStateManager.showError();
            }
            @Override
            public void jsonResponse(JSONObject object) {
                try {
                  if (object.has("data")) {
                      JSONObject data = object.getJSONObject("data");
                      if (data.has("info")) {
                          Gson gson = new Gson();
                          // info is turned back into a JSON string so Gson can map it onto
                          // UserInfoBean's fields.
                          UserInfoBean babyInfo = gson.fromJson(data.get("info").toString(), UserInfoBean.class);

                          //头像
                          ImageLoadUtils.loadImage(mContext, headMimgv,babyInfo.avatar);
                          tvNickname.setText(babyInfo.user_name);
                          tvPhone.setText(babyInfo.phone);

                          // The birthday, sex and card rows are filled only for a bound account
                          // (has_bound_ych == 1); otherwise they keep whatever text they already
                          // had.
                          if (babyInfo.has_bound_ych==1){
                              Gson vipGson = new Gson();
                              VipInfo vipInfo = vipGson.fromJson(data.getJSONObject("info").get("leguer_info").toString(), VipInfo.class);
                              // The age is joined to an empty string to make text, so an age of 3
                              // shows as 3. Picking a birthday later replaces it with a yyyy-MM-dd
                              // date.
                              tvBirthday.setText(""+ vipInfo.age);
                              // baby_sex 1 is shown as 男宝 and any other value as 女宝; setSexPicker
                              // sends index + 1, so index 0 maps to 1 and index 1 maps to 2.
                              tvSex.setText(babyInfo.baby_sex==1?"男宝":"女宝");
                              // Only the first card's ICNumber is shown. With an empty list tvCard
                              // keeps its earlier visibility.
                              if (vipInfo.cards.size() >0){
                                  tvCard.setText(""+ vipInfo.cards.get(0).ICNumber);
                                  tvCard.setVisibility(View.VISIBLE);
                              }
                          }
                          // Runs only after every view above has been updated, and only when info
                          // was present.
                          pageStateManager.showContent();
                      }
                  }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Replaced by initTimePicker on every birthday tap and then shown by onViewClicked.
     */
    private TimePickerView pvTime;
    private void initTimePicker() {
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        // Calendar months start at zero, so the month argument 0 means January. endDate is the
        // current moment, so a future birthday cannot be picked.
        startDate.set(2000,0, 23);
        Calendar endDate = Calendar.getInstance();
        pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // The server value comes from DateUtil.getTime, but the label uses this class's
                // getTime, so changing one format does not change the other. The label updates at
                // once, before the server answers and whatever its answer is.
                putUserData("baby_birthday", DateUtil.getTime(date));
                tvBirthday.setText(getTime(date));
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})// 只显示年月日
                .setLabel("", "", "", "", "", "")
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setDividerColor(Color.DKGRAY)
                .setContentSize(21)
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setBackgroundId(0xFFFFFF) //设置外部遮罩颜色
                .setDecorView(null)
                .setTitleText("选择时间")
                .build();
    }

    //格式化时间
    private String getTime(Date date) {
        // A new SimpleDateFormat is made on every call and uses the default locale and time zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }


    private OptionsPickerView pvOptions;

    /**
     * The list order fixes the code that is sent, and the picker is given a single list, so only
     * options1 is used.
     */
    private void setSexPicker() {
        List<String> sexs = new ArrayList<String>();
        sexs.add("男宝");
        sexs.add("女宝");
        pvOptions = new OptionsPickerView.Builder(mContext, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = sexs.get(options1);
                // options1 is the zero-based index in sexs. For example, choosing 女宝 (index 1)
                // sends baby_sex 2, which getUserInfo later reads as not 1 and so shows as 女宝.
                putUserData("baby_sex",options1+1);
                tvSex.setText(tx);
            }
        })
                .build();
        pvOptions.setPicker(sexs);
    }

    /**
     * Sends one key/value change per request. A reply that holds data counts as success; otherwise
     * a msg field is shown as a toast, and a reply with neither shows nothing. There is no onError
     * override here.
     */
    private void putUserData(String key, Object value) {
        HashMap<String, Object> map = new HashMap<>();
        map.put(key, value);
        MyOkHttp.post("https://api.appserver.example/user/modify_info", map).build().execute(new JsonCallBack() {
            @Override
            public void jsonResponse(JSONObject object) {
                if (object.has("data")) {
                    ToastUtils.showToast("修改成功");
                } else if (object.has("msg")) {
                    try {
                        ToastUtils.showToast(object.getString("msg"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }
    /**
     * Uploads the file as multipart part image[] with file name A, and counts it as success only
     * when code is 200. The returned data.path is shown at once and then saved as the avatar
     * through putUserData, so a success can show two 修改成功 toasts. A reply without code or
     * data.path throws a JSONException, which is only printed.
     */
    private void putImage(File file) {
        HashMap<String, Object> map = new HashMap<>();
        MyOkHttp.post("https://api.appserver.example/image_upload", map).addFile("image[]","A",file).build().execute(new JsonCallBack() {
            @Override
            public void jsonResponse(JSONObject object) {
                try {
                if (object.getInt("code")==200) {
                    ToastUtils.showToast("修改成功");
                    JSONObject jsonObject = object.getJSONObject("data");
                    ImageLoadUtils.loadImage(mContext,headMimgv,jsonObject.getString("path"));
                    putUserData("avatar", jsonObject.getString("path"));
                }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    // 相册
    private static final int REQUEST_CODE_PHOTO = 1;
    //    访问摄像头
    private static final int REQUEST_CODE_CAMERA = 2;
    private Bitmap mBitmap;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the image picker result depends on RESULT_OK; the request code 1001 block below
        // runs whatever the result code.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:// 图片选择结果回调
                    // 取压缩后的图片路径
                    List<LocalMedia> images = PictureSelector.obtainMultipleResult(data);
                    // Single selection mode means index 0 is the one chosen image. The upload only
                    // starts if the compressed file really exists on disk.
                    File file = new File(images.get(0).getCompressPath());
                    if (file.exists()) {
                        BitmapFactory.decodeFile(images.get(0).getCompressPath());
                        putImage(file);
                    }

                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);

        // This block is checked on every result, whatever the RESULT_OK state. The nickname and
        // phone screens are started with code 1001 and answer with result 1001 for a new name or
        // 1000 for a new phone.
        switch (requestCode){
            case 1001:
                if (resultCode==1001){
                    tvNickname.setText(data.getStringExtra("name"));
                }
                if (resultCode==1000){
                    tvPhone.setText(data.getStringExtra("phone"));
                }
                break;
        }
    }
    /**
     * Asks the system crop activity for a 1:1 crop scaled to 180 by 180 pixels, with no bitmap
     * returned in the result Intent, under request code 3.
     */
    private void shearPhoto(Uri data) {


        // 调用系统中自带的图片剪裁
        Intent intent = new Intent("com.android.camera.action.CROP");

        intent.setDataAndType(data, "image/*");

        intent.putExtra("crop", "true");

        intent.putExtra("aspectX", 1);

        intent.putExtra("aspectY", 1);

        intent.putExtra("outputX", 180);

        intent.putExtra("outputY", 180);

        intent.putExtra("return-data", false);

        // 启动返回码
        startActivityForResult(intent, 3);

    }


    /**
     * Item 0 of R.array.user_head_name takes a photo into zbhead.jpg on external storage under
     * REQUEST_CODE_CAMERA. Item 1 picks from the gallery under REQUEST_CODE_PHOTO. Any other index
     * does nothing.
     */
    private void selectImage() {
        String[] items = getResources().getStringArray(R.array.user_head_name);//定义数组
        AlertDialog.Builder alertbBuilder = new AlertDialog.Builder(this);
        alertbBuilder.setTitle("选择头像");
        alertbBuilder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (item == 0) {
//                    android 6.0以下默认获取权限，android6.0以上要询问权限
                    if ((Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1)
                            && (ContextCompat.checkSelfPermission(mContext,
                            Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED))
                        ActivityCompat.requestPermissions(MineInfoActivity.this,
                                new String[]{Manifest.permission.CAMERA}, 1);
                    if (isCameraCanUse()) {
                        Intent intent_pat = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        intent_pat.putExtra(MediaStore.EXTRA_OUTPUT,
                                Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "zbhead.jpg")));
                        startActivityForResult(intent_pat, REQUEST_CODE_CAMERA);
                    } else {
                        Toast.makeText(mContext, "请打开摄像头权限", Toast.LENGTH_SHORT).show();
                    }
                } else if (item == 1) {
                    Intent intent_photo = new Intent(Intent.ACTION_PICK, null);
                    intent_photo.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                    startActivityForResult(intent_photo, REQUEST_CODE_PHOTO);
                }
            }
        });
        alertbBuilder.show();
    }

    /**
     * Tests the camera by opening it: any exception from Camera.open means it cannot be used. On
     * success the camera is released at once so the capture activity can open it. If open returns
     * null, as it does when there is no back-facing camera, nothing is released and true is still
     * returned.
     */
    public static boolean isCameraCanUse() {
        boolean canUse = true;
        Camera mCamera = null;
        try {
            mCamera = Camera.open();
        } catch (Exception e) {
            canUse = false;
        }
        if (canUse && mCamera != null) {
            mCamera.release();
        }
        return canUse;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind runs after super.onCreate because the binder looks up every id in the
        // activity's content view, and each lookup fails if its view is not yet there.
        ButterKnife.bind(this);
    }
}
