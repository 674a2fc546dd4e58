/*
 * Shows a Wi-Fi page as a LinearLayout that switches between three panels: a permission prompt
 * inflated from a ViewStub, an error or scanning panel, and a RecyclerView of nearby networks
 * built from scan results. Construction inflates the layout, registers a broadcast receiver and a
 * location-settings observer, wires the list, and runs the permission check, which either fills
 * the permission panel or moves on to scanning. From then on, system Wi-Fi broadcasts drive the
 * page: scan results rebuild wifiList, and network-state changes relabel rows and finish or fail a
 * pending connection attempt. Row taps and popup buttons start connections, and the fields
 * connectingSsid, connectNetId, connectPassword and connectState carry one attempt from its
 * dialog, through the wait dialog, to the broadcast that ends it. The host supplies a
 * WifiStateListener for the status line and, for the popups that read it, a FragmentActivity
 * through setActivity.
 */
package com.talbevia.wifi.view;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.network.http.callback.HttpCallback2;
import com.veltetor.base.statistics.PropEvent;
import com.veltetor.base.statistics.TJStatistics;
import com.veltetor.base.util.ActivityUtils;
import com.veltetor.base.util.AndroidVersion;
import com.veltetor.base.util.NetworkUtil;
import com.veltetor.base.util.ResourceUtils;
import com.veltetor.base.util.ScreenUtils;
import com.veltetor.compats.epermission.CommonPermissionSdkHelper;
import com.lzy.okgo.model.Response;
import com.galdetix.epermission.PermissionRequester;
import com.galdetix.permissionsdk.callback.IPermissionCallback;
import com.galdetix.permissionsdk.model.PermissionResult;
import com.talbevia.state.StateHolder;
import com.talbevia.R;
import com.talbevia.api.WifiApiClient;
import com.talbevia.app.Browser;
import com.talbevia.inter.WifiStateListener;
import com.talbevia.utils.DisplayUtil;
import com.talbevia.widget.CustomDialog;
import com.talbevia.widget.CustomToast;
import com.talbevia.wifi.adapter.WifiListAdapter;
import com.talbevia.wifi.adapter.WifiPermssionListAdapter;
import com.talbevia.wifi.bean.WIfiPermissionBean;
import com.talbevia.wifi.bean.WifiBean;
import com.talbevia.wifi.dialog.WifiPassWordDialog;
import com.talbevia.wifi.dialog.WifiPasswordPupWindow;
import com.talbevia.wifi.dialog.WifiServicePupWindow;
import com.talbevia.wifi.dialog.WifiWaitDialog;
import com.talbevia.wifi.utils.LocationUtils;
import com.talbevia.wifi.utils.NetPingHelper;
import com.talbevia.wifi.utils.PermissionHelper;
import com.talbevia.wifi.utils.WifiDataManager;
import com.talbevia.wifi.utils.WifiNetUtils;
import com.talbevia.wifi.utils.WifiSupport;
import com.talbevia.wifi.utils.WifiSupport.WifiCipherType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Its fields are read and written from click listeners, the receiver, the location observer and
 * handler posts, and each of these runs on the main looper here.
 */
public class WifiMangerView extends LinearLayout implements View.OnClickListener {
    private WifiBroadcastReceiver wifiReceiver;
    private FragmentActivity activity;
    /**
     * Set through setForegroundPage; when false, a verified connection skips the EventBus event
     * and the success toast.
     */
    private boolean foreground = true;
    /**
     * Chooses between the screen-height cap and the adapter's other mode in updateListSize.
     */
    private boolean listSizeLimited = false;
    private RecyclerView wifiListView;
    private LinearLayout errorLayout;
    private ImageView wifiOpenIcon;
    private TextView errorContentText;
    private TextView openWifiText;
    private WifiListAdapter wifiListAdapter;
    private CustomDialog settingDialog;
    private WifiPassWordDialog passwordDialog;
    private WifiWaitDialog waitDialog;
    private ProgressBar waitProgressBar;
    private WifiStateListener stateListener;
    private WifiPasswordPupWindow operationDialog;
    private WifiPassWordDialog connectPasswordDialog;
    private WifiServicePupWindow morePopupWindow;
    /**
     * Time the more-menu popup was last dismissed, in currentTimeMillis; showMoreMenu ignores taps
     * that come within 200 ms of it.
     */
    private long lastClickTime;
    private ViewStub permissionStub;
    /**
     * The permission panel's views stay null until the first showPermissionView call inflates the
     * ViewStub, so code that touches them checks for null first.
     */
    private LinearLayout permissionLayout;
    private RecyclerView permissionListView;
    private WifiPermssionListAdapter permissionAdapter;
    private TextView openPermissionText;
    private String[] pendingPermissions;
    /**
     * Row count seen by the previous updateWifiState call; a different count triggers a fresh
     * password fetch.
     */
    private int lastWifiCount;
    /**
     * Passed as the requestCode when onClick opens the system location settings with
     * startActivityForResult.
     */
    public static int locationRequestCode = 300;
    /**
     * True only when the password dialog reports isConnect, and reset to false on every row tap; a
     * verified connection shares the typed password through WifiApiClient only while it is true.
     */
    private boolean connectFromList;
    /**
     * Last tapped row; the popup buttons in onClick and the success and password-error paths act
     * on it, not on connectingSsid.
     */
    private WifiBean selectedWifi;
    /**
     * Main-looper handler for delayed retries and for moving ping results back to the UI thread;
     * it has to stay declared above locationObserver, whose initializer passes it to the
     * ContentObserver.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * BSSID-to-password cache, filled by WifiDataManager.fetchWifiPasswords and by verified
     * connections; a non-empty entry for a row's BSSID offers the one-tap key connection.
     */
    private ArrayMap<String, String> passwordMap = new ArrayMap<>();
    /**
     * Only the value 2 matters for failure handling: the delayed DISCONNECTED path and the
     * authentication-error path act only while it is 2, and the CONNECTING broadcast is what sets
     * it.
     */
    private int connectState=0;//0:未连接 1:已连接 2:连接中  3：未连接
    /**
     * Unquoted SSID of the attempt in progress; while it is empty, the failure handlers have
     * nothing to act on.
     */
    private String connectingSsid;
    /**
     * Password of the current attempt, kept so it can be saved and shared once the network is
     * verified; it is cleared together with connectingSsid.
     */
    private String connectPassword="";
    /**
     * Network id added for the attempt, or -1 when there is none; a failed attempt removes this
     * network from the system configuration.
     */
    private int connectNetId=-1;
    /**
     * True while the permission panel owns the screen: setWifiErrorType returns early and
     * showWifiListView keeps the list hidden until showWifiErrorState clears it. It starts true,
     * so neither the error panel nor the list shows before the first permission check finishes.
     */
    private boolean permissionFlag=true;

    public WifiMangerView(Context context) {
        this(context, null);
    }

    public WifiMangerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WifiMangerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // All three constructors end here, after super() and after every field initializer has
        // run, so wifiList, handler and locationObserver already exist when init uses them.
        init();
    }

    private void init() {
        setClickable(true);
        final LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Without an inflater the method stops here, and every view field and both receivers stay
        // unset.
        if (inflater == null) return;
        // Inflates into this view itself, so the views found below are children of this layout.
        inflater.inflate(R.layout.view_wifi_page, this);
        permissionStub = (ViewStub) findViewById(R.id.stub_wifi_perssion);
        wifiListView = (RecyclerView) findViewById(R.id.rv_wifilist);
        errorLayout = (LinearLayout) findViewById(R.id.ll_wifi_error);
        wifiOpenIcon = (ImageView) findViewById(R.id.iv_wifi_open);
        errorContentText = (TextView) findViewById(R.id.tv_error_content);
        openWifiText = (TextView) findViewById(R.id.tv_openwifi);
        waitProgressBar = (ProgressBar) findViewById(R.id.pb_wifi_wait);
        openWifiText.setOnClickListener(this);
        //组件初始化
        registerReceivers();
        setupWifiList();
        // Runs last because its callbacks may call showPermissionView or setWifiErrorType, which
        // use the views found above and the adapter set up before it.
        checkPermissions();
    }

    private void setupWifiList() {
        wifiListView.setHasFixedSize(true);
        wifiListView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // wifiList goes to the adapter's constructor, and later scans clear and refill this same
        // list object instead of assigning a new one.
        wifiListAdapter = new WifiListAdapter(wifiList);
        wifiListView.setAdapter(wifiListAdapter);
        wifiListAdapter.setOnItemClickListener(new WifiListAdapter.OnItemClickListener() {
            @Override
            public void itemClick(WifiBean bean) {
                // Recorded before any branch so the popup buttons in onClick and the later
                // connection callbacks know which network the tap was for.
                selectedWifi = bean;
                // A tap by itself never marks an attempt as shareable; only the password dialog's
                // isConnect can set this flag.
                connectFromList = false;
                // Rows carry their state as label strings; a row in neither state skips straight
                // to the listener and statistics calls at the end.
                if (bean.getState().equals("未连接")){
                	connectState=3;
                    String encryptType = bean.getCapabilities();
                    // getWifiCipher maps the scan capabilities string to a cipher type; only the
                    // open type connects at once, and every other type goes through a popup or the
                    // password dialog.
                    WifiCipherType type = WifiSupport.getWifiCipher(encryptType);
                    if (type == WifiCipherType.WIFICIPHER_NOPASS) {
                    	// Set before connecting so the CONNECTED broadcast can match this attempt
                    	// by SSID.
                    	connectingSsid = bean.getWifiName();
                        showWaitDialog(connectingSsid);
                        WifiSupport.connectWifi(getContext(), bean.getWifiName(), null, WifiCipherType.WIFICIPHER_NOPASS);
                        TJStatistics.onEvent(PropEvent.ofEventId("click").type("wifi").pageName("wifilist").position("freewifi"));
                    }else {
                      // Picks the popup state: a saved system configuration gives status 1, a
                      // cached non-empty password for the row's BSSID gives status 3, and a
                      // connected row below gives status 2; the popup's buttons then land in
                      // onClick.
                      if (WifiSupport.findConfiguredNetwork(bean.getWifiName(), getContext())!=null){
                            showOperationDialog(bean.getWifiName(),1);
                       } else{
                          Log.d("PassWordShow","itemClick>>>>"+bean.getWifiBssid()+"<<>>>>>"+passwordMap.containsKey(bean.getWifiBssid())+"<>>>>"+passwordMap.size());
                          if (!TextUtils.isEmpty(bean.getWifiBssid())&&passwordMap.containsKey(bean.getWifiBssid())&&!TextUtils.isEmpty(passwordMap.get(bean.getWifiBssid()))){
                              showOperationDialog(bean.getWifiName(),3);
                          }else{
                           // No saved configuration and no cached password, so the user types the
                           // password.
                           showPasswordDialog(bean.getWifiName(), encryptType);
                          }
                    }}
              }else if (bean.getState().equals("已连接")){
                  showOperationDialog(bean.getWifiName(),2);
                }
                // The listener hears about every tap, whichever branch ran above.
                if (stateListener != null) {
                    stateListener.onWifiItemClicked(bean);
                }
                TJStatistics.onEvent(PropEvent.ofEventId("click").type("wifi").pageName("wifilist"));
            }
        });
    }

    private void showOperationDialog(String wifiName, int status) {
        // Built once and reused; this view is its click listener, so each of its buttons is
        // handled by the switch in onClick, which also dismisses it.
        if (operationDialog == null) {
            operationDialog = new WifiPasswordPupWindow.Builder().
                    setContext(getContext()).setClickListener(this)
                    .setOutsideTouchable(true).build();
        }
        operationDialog.updateState(wifiName,status);
        // Reads the activity field directly, so setActivity must have been called before any row
        // is tapped.
        operationDialog.showAt(activity.getWindow().getDecorView());
    }

    private void showWaitDialog(String connectingSsid) {
        //连接等待框
        if (waitDialog == null) {
            waitDialog = new WifiWaitDialog(getContext(), connectingSsid);
        }
        waitDialog.showConnecting(connectingSsid);
        // Registered again on every call; when the dialog auto-dismisses, checkConnectResult
        // closes out the attempt.
        waitDialog.setAutoDismissFinish(this::checkConnectResult);
        // The status text, the progress bar and the dialog appear only while the activity is
        // alive.
        if (ActivityUtils.isActivityAlive(getActivity())) {
            if (stateListener != null) {
                stateListener.onWifiStateText("正在连接中...");
                stateListener.onWifiPbVisibility(VISIBLE);
            }
            waitDialog.show();
        }
    }

    /**
     * Closes out an attempt when the wait dialog auto-dismisses: saved info for the SSID is
     * removed, the network added for it is removed from the system, and the attempt fields are
     * reset, so later broadcasts no longer match it.
     */
    private void checkConnectResult() {
        // State 3 is not 2, so from here on the delayed DISCONNECTED path and handlePasswordError
        // leave this attempt alone.
        connectState=3;
        if (!TextUtils.isEmpty(connectingSsid)) {
            WifiNetUtils.removeWifiInfo(connectingSsid);
        }
        connectingSsid = "";
        if (connectNetId != -1) {
            WifiSupport.removeNetwork(connectNetId, getContext());
            connectNetId = -1;
        }
        connectPassword = "";
        // Dialog type 2 reuses WifiPassWordDialog, built with an empty name and type, and it is
        // shown only when it is not already on screen.
        if (connectPasswordDialog == null)
            connectPasswordDialog = new WifiPassWordDialog(getContext(), "", "");
        if (ActivityUtils.isActivityAlive(getActivity()) && !connectPasswordDialog.isShowing()) {
            connectPasswordDialog.show();
            connectPasswordDialog.setDialogType(2);
            // The status line still reports a connection if the supplicant reached COMPLETED with
            // a readable SSID, which may be a different network from the one attempted; otherwise
            // showNetworkState reports mobile data or no network.
            WifiInfo info = WifiSupport.getConnectedWifiInfo(getContext());
            if (info != null && info.getSupplicantState() == SupplicantState.COMPLETED
                    && !TextUtils.isEmpty(info.getSSID()) && !TextUtils.equals("<unknown ssid>", info.getSSID())) {
                if (stateListener != null) {
                    stateListener.onWifiStateText("成功连接" + info.getSSID());
                    stateListener.onWifiPbVisibility(GONE);
                }
            } else {
                showNetworkState();
            }
        }
    }

    private void showPasswordDialog(String wifiName,  String encryptType) {
            // A new dialog is built on every call and stored in passwordDialog, so
            // setPasswordError in handlePasswordError reaches the dialog it has just opened.
            passwordDialog = new WifiPassWordDialog(getContext(), wifiName, encryptType);
        if (ActivityUtils.isActivityAlive(getActivity())) {
            passwordDialog.setOnWifiFinishListener(new WifiPassWordDialog.OnWifiFinishListener() {
                @Override
                public void onWifiFinished(int connectNetId, String connectPassword, boolean isConnect) {
                    if (ActivityUtils.isActivityAlive(getActivity())) {
                        WifiMangerView.this.connectingSsid = wifiName;
                        WifiMangerView.this.connectNetId = connectNetId;
                        WifiMangerView.this.connectPassword = connectPassword;
                        connectFromList = isConnect;
                        showWaitDialog(wifiName);
                    }
                }
            });
            passwordDialog.show();
            // setDialogType is called after show(), the same order as for every dialog in this
            // class.
            passwordDialog.setDialogType(1);
        }
    }

    private void showPermissionView() {
        // A ViewStub has a parent only until it is inflated, so this branch runs once and finds
        // the panel's views; later calls refresh the existing adapter in the else branch.
        if (permissionStub.getParent() != null) {
            permissionStub.inflate();
            permissionLayout = (LinearLayout) findViewById(R.id.ll_permission_bg);
            permissionListView = (RecyclerView) findViewById(R.id.rv_permission);
            openPermissionText = (TextView) findViewById(R.id.tv_openpermission);
            permissionListView.setHasFixedSize(true);
            permissionListView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
            // permissionAdapter is still null only on the first inflate, so the show event is
            // logged once per view.
            if (permissionAdapter==null){
                TJStatistics.onEvent(PropEvent.ofEventId("show").type("wifi").pageName("getpermission"));
            }
            permissionAdapter = new WifiPermssionListAdapter(permissionList);
            permissionListView.setAdapter(permissionAdapter);
            openPermissionText.setOnClickListener(this);
            // Setting permissionFlag together with hiding the list and error panel keeps later
            // scan callbacks from bringing those panels back while the permission panel is up.
            permissionFlag = true;
            showNetworkState();
            wifiListView.setVisibility(GONE);
            errorLayout.setVisibility(GONE);
            // With Wi-Fi connected, the status line says so even though the list that would show
            // the connected row is hidden.
            if (NetworkUtil.isWifiConnected(getContext())){
                if (stateListener != null) {
                    stateListener.onWifiStateText("当前使用WiFi网络");
            }}
        } else {
            if (permissionAdapter != null && permissionListView != null && openPermissionText != null) {
                permissionAdapter.setPermissions(permissionList);
                openPermissionText.setOnClickListener(this);
                permissionFlag = true;
                if (permissionLayout != null) {
                    permissionLayout.setVisibility(VISIBLE);
                }
                showNetworkState();
                wifiListView.setVisibility(GONE);
                errorLayout.setVisibility(GONE);
                if (NetworkUtil.isWifiConnected(getContext())){
                    if (stateListener != null) {
                        stateListener.onWifiStateText("当前使用WiFi网络");
                }}
            }
        }
    }

    public void setForegroundPage(boolean isForeground) {
        this.foreground = isForeground;
        // Only a switch to the foreground recomputes the list height cap.
        if (foreground) {
            updateListSize();
        }
    }

    // 权限相关
    private String[] permissionNames = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * Index 0 is location, 1 device info and 2 storage, the same numbers used as row types in
     * checkPermissions; type 3, the location-service-off row, reuses the text at index 0.
     */
    private String[] permissionTitles = {"位置信息","设备信息","储存权限"};
    private String[] permissionDescriptions = {
        "才能查找附近的免费WiFi",
            "用于身份校验，保障上网安全",
            "存储图片、视频、降低流量消耗"
    };

    /**
     * Rows from the latest non-empty scan, in WifiBean's sort order; each scan rebuilds them all
     * as unconnected, so the connected label is lost until updateConnectStatus runs again.
     */
    private List<WifiBean> wifiList = new ArrayList<>();
    /**
     * Rows for the permission panel: types 0 to 2 are missing permissions and type 3 is the
     * location-service prompt, and each builder clears the list first, so the two kinds never mix.
     */
    private List<WIfiPermissionBean> permissionList = new ArrayList<>();


    /**
     * Decides the first screen: a missing location permission shows the panel, listing location
     * plus any missing phone-state or storage permission; with location granted, other missing
     * permissions are ignored and the flow goes on to checkLocationAndScan. For example, only
     * READ_PHONE_STATE missing means no panel and a scan.
     */
    public void checkPermissions() {
        CommonPermissionSdkHelper.checkPermissions(permissionNames, new CommonPermissionSdkHelper.PermissionResultCallback() {
            @Override
            public void hasPermission() {
                checkLocationAndScan();
            }

            @Override
            public void noPermission(List<String> missingPermissions, List<String> grantedPermissions) {
                if(missingPermissions != null && missingPermissions.size() > 0) {
                    permissionList.clear();
                    pendingPermissions = new String[missingPermissions.size()];
                    for (int i = 0; i < missingPermissions.size(); i++) {
                        pendingPermissions[i] = missingPermissions.get(i);
                    }
                    if (missingPermissions.contains(Manifest.permission.ACCESS_FINE_LOCATION) ||
                            missingPermissions.contains(Manifest.permission.ACCESS_COARSE_LOCATION)){
                        permissionList.add(new WIfiPermissionBean(0, permissionTitles[0], permissionDescriptions[0]));//位置权限
                        if (missingPermissions.contains(Manifest.permission.READ_PHONE_STATE)){
                            permissionList.add(new WIfiPermissionBean(1, permissionTitles[1], permissionDescriptions[1]));//设备信息权限
                        }
                        if (missingPermissions.contains(Manifest.permission.READ_EXTERNAL_STORAGE) || missingPermissions.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)){
                            permissionList.add(new WIfiPermissionBean(2, permissionTitles[2], permissionDescriptions[2]));//存储权限
                        }
                        showPermissionView();
                    }else{
                        checkLocationAndScan();
                    }
                }
            }

        });
    }

    /**
     * Granted location permissions are not enough on their own: with the location service off, a
     * single type 3 row is shown instead of scanning.
     */
    private void checkLocationAndScan() {
        if (!LocationUtils.isLocationEnabled(getContext())) {
            permissionList.clear();
            permissionList.add(new WIfiPermissionBean(3,permissionTitles[0], permissionDescriptions[0]));
            showPermissionView();
        } else {
            showWifiErrorState();
        }
    }

    /**
     * Public re-check that only updates the panel and, unlike checkPermissions, never starts
     * scanning. Each group that is no longer missing is passed to markPermissionGranted with its
     * row type, for example storage granted passes type 2.
     */
    public void requestPermissions() {
        CommonPermissionSdkHelper.checkPermissions(permissionNames, new CommonPermissionSdkHelper.PermissionResultCallback() {
            @Override
            public void hasPermission() {
                if (!LocationUtils.isLocationEnabled(getContext())) {
                    permissionList.clear();
                    permissionList.add(new WIfiPermissionBean(3,permissionTitles[0], permissionDescriptions[0]));
                    showPermissionView();
                }
            }

            @Override
            public void noPermission(List<String> missingPermissions, List<String> grantedPermissions) {
                if(missingPermissions != null && missingPermissions.size() > 0) {
                    // Rows are marked only when a panel list already exists; nothing is rebuilt
                    // here.
                    if (permissionList.size()>0){
                        if (!missingPermissions.contains(Manifest.permission.ACCESS_FINE_LOCATION) && !missingPermissions.contains(Manifest.permission.ACCESS_COARSE_LOCATION)) {
                            WifiDataManager.getInstance().markPermissionGranted(permissionList, 0);
                        }
                        if (!missingPermissions.contains(Manifest.permission.READ_PHONE_STATE)) {
                            WifiDataManager.getInstance().markPermissionGranted(permissionList, 1);
                        }
                        if (!missingPermissions.contains(Manifest.permission.READ_EXTERNAL_STORAGE) && !missingPermissions.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            WifiDataManager.getInstance().markPermissionGranted(permissionList, 2);
                        }
                        // The adapter is refreshed only while the permission panel is the active
                        // screen.
                        if (permissionFlag && permissionAdapter!=null){
                            permissionAdapter.setPermissions(permissionList);
                        }
                    }
                }
                // Once scanning has taken over, switching the location service off brings back the
                // type 3 row.
                if (!permissionFlag) {
                    if (!LocationUtils.isLocationEnabled(getContext())) {
                        permissionList.clear();
                        permissionList.add(new WIfiPermissionBean(3, permissionTitles[0], permissionDescriptions[0]));
                        showPermissionView();
                    }
                }
            }
        });
    }

    /**
     * Leaves the permission panel for the Wi-Fi panel; permissionFlag has to be cleared before
     * setWifiErrorType, which does nothing while it is true. The list itself appears later, when
     * scan results arrive through the receiver.
     */
    private void showWifiErrorState() {
        if (permissionLayout != null) {
            permissionLayout.setVisibility(GONE);
        }
        permissionFlag=false;
        WifiSupport.startScan(getContext());
        if (WifiSupport.isWifiEnabled(getContext())) {
            setWifiErrorType(2);
        } else {
            setWifiErrorType(0);
        }
    }
    public void refreshWifiList() {
        // The nowifi refresh event is logged only while the error text shows the no-Wi-Fi message.
        if (errorContentText != null && TextUtils.equals(errorContentText.getText().toString(),
                ResourceUtils.getString(Browser.getApplication(), R.string.wifi_nowifi))) {
            TJStatistics.onEvent(PropEvent.ofEventId("click").type("refresh").pageName("nowifi"));
        }
        // With Wi-Fi on: show the scanning panel, request a new scan, rebuild from the current
        // results with updateWifiState(1) so the list appears 2 s later, and reload cached
        // passwords.
        if (WifiSupport.isWifiEnabled(getContext())) {
            setWifiErrorType(2);
            WifiSupport.startScan(getContext());
            updateWifiState(1);
            WifiDataManager.getInstance().fetchWifiPasswords(wifiList, passwordMap);
        } else {
            CustomToast.makeToast("请先打开WiFi开关", Toast.LENGTH_SHORT).showWithGravity(Gravity.CENTER);
        }
        TJStatistics.onEvent(PropEvent.ofEventId("click").type("wifi").pageName("wifilist").position("refresh"));
    }

    public void showMoreMenu(View anchor) {
        // The popup is built once; its dismiss listener stamps lastClickTime, and its switch item
        // toggles Wi-Fi through onWifiSwitchClick.
        if (morePopupWindow == null) {
            morePopupWindow = new WifiServicePupWindow.Builder()
                    .setContext(getContext())
                    .setGravity(Gravity.BOTTOM)
                    .setOutsideTouchable(true)
                    .build();
            morePopupWindow.setOnDismissListener(()->{
                recordClickTime();
            });
            morePopupWindow.setSwitchListener(()->{
                onWifiSwitchClick();
            });
        }

        // Ignore the click that has just dismissed the popup
        if (Math.abs(System.currentTimeMillis() - lastClickTime) < 200) {
            // Example: a dismiss at 10000 ms and an anchor tap at 10150 ms give 150 < 200, so the
            // tap returns here instead of reopening the popup.
            return;
        }if (!morePopupWindow.isShowing()) {
            morePopupWindow.showAt(anchor);
        }
        TJStatistics.onEvent(PropEvent.ofEventId("click").type("wifi").pageName("wifilist").position("more"));
    }
    private void recordClickTime() {
        lastClickTime = System.currentTimeMillis();
    }
    /**
     * Toggles Wi-Fi; when openWifi or closeWifi returns false, a long toast points the user to the
     * system or security-app setting. The page itself changes later, through WIFI_STATE_CHANGED
     * broadcasts.
     */
    private void onWifiSwitchClick() {
        if(!WifiSupport.isWifiEnabled(getContext())){
            TJStatistics.onEvent(PropEvent.ofEventId("click").type("turnOn").pageName("wifilist").position("more").picId("wifiswitch"));
            if (!WifiSupport.openWifi(getContext())) {
                CustomToast.showLong(getContext(),"您已关闭"+ResourceUtils.getString(Browser.getApplication(),R.string.app_name)+"的WiFi功能开关，请在设置或相关安全管家中打开WiFi开关权限功能");
            }
            TJStatistics.onEvent(PropEvent.ofEventId("click").type("wifi").pageName("wifilist").position("more").picId("wifiswitch"));
        }else {
            if (!WifiSupport.closeWifi(getContext())){
                CustomToast.showLong(getContext(),"您已关闭"+ResourceUtils.getString(Browser.getApplication(),R.string.app_name)+"的WiFi功能开关，请在设置或相关安全管家中打开WiFi开关权限功能");
            }
            TJStatistics.onEvent(PropEvent.ofEventId("click").type("turnoff").pageName("wifilist").position("more").picId("wifiswitch"));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_openwifi:
                // This only asks for Wi-Fi to turn on; the error panel changes when the receiver
                // sees ENABLING or ENABLED.
                if (!WifiSupport.openWifi(getContext())) {
                    CustomToast.showLong(getContext(),"您已关闭"+ResourceUtils.getString(Browser.getApplication(),R.string.app_name)+"的WiFi功能开关，请在设置或相关安全管家中打开WiFi开关权限功能");
                    TJStatistics.onEvent(PropEvent.ofEventId("click").type("wifi").pageName("turnonwifipop").position("notopen"));
                }else{
                    TJStatistics.onEvent(PropEvent.ofEventId("click").type("wifi").pageName("turnonwifipop").position("open"));
                }
                TJStatistics.onEvent(PropEvent.ofEventId("click").type("turnOn").pageName("turnoffwifi"));
                break;
            case R.id.tv_wifi_cancel:
                if (operationDialog!=null&&operationDialog.isShowing()){
                    operationDialog.dismiss();
                }
                TJStatistics.onEvent(PropEvent.ofEventId("click").type("wifi").pageName("wifilist").position("wifimanage").picId("cancel"));
                break;
            case R.id.tv_immediate_wifi:
                if (selectedWifi!=null){
                  // Reconnects a saved configuration: a return of -1 from connectConfiguredNetwork
                  // falls back to the password dialog, and any other id is tracked as the
                  // attempt's netId. With no saved configuration for the SSID, the tap only
                  // dismisses the popup.
                  WifiConfiguration config =  WifiSupport.findConfiguredNetwork(selectedWifi.getWifiName(),getContext());
                  if (config!=null){
                      connectingSsid = selectedWifi.getWifiName();
                      int netId = WifiSupport.connectConfiguredNetwork(config,getContext(),selectedWifi.getWifiName());
                      if (-1 == netId){
                          showPasswordDialog(selectedWifi.getWifiName(), selectedWifi.getCapabilities());
                      }else{
                          connectNetId = netId;
                          showWaitDialog(connectingSsid);
                         }
                  }
                }
                if (operationDialog!=null&&operationDialog.isShowing()){
                    operationDialog.dismiss();
                }
                TJStatistics.onEvent(PropEvent.ofEventId("click").type("wifi").pageName("wifilist").position("wifimanage").picId("connet"));
                TJStatistics.onEvent(PropEvent.ofEventId("click").type("wifi").pageName("wifilist").position("wifimanage"));
                break;
            case R.id.tv_key_connect:
                if (selectedWifi!=null){
                    // Uses the cached password for the row's BSSID under the same non-empty check
                    // as itemClick, so an empty entry falls back to the password dialog.
                    if(!TextUtils.isEmpty(selectedWifi.getWifiBssid())&&passwordMap.containsKey(selectedWifi.getWifiBssid()) && !TextUtils.isEmpty(passwordMap.get(selectedWifi.getWifiBssid()))
                     ) {
                        int netId = WifiSupport.connectWifi(getContext(),selectedWifi.getWifiName(),passwordMap.get(selectedWifi.getWifiBssid()),
                                WifiSupport.getWifiCipher(selectedWifi.getCapabilities()));
                        // The attempt fields are stored only while the activity is alive.
                        if (ActivityUtils.isActivityAlive(getActivity())) {
                            connectingSsid = selectedWifi.getWifiName();
                            connectNetId = netId;
                            connectPassword = passwordMap.get(selectedWifi.getWifiBssid());
                            showWaitDialog(selectedWifi.getWifiName());
                        }
                     } else {
                        showPasswordDialog(selectedWifi.getWifiName(), selectedWifi.getCapabilities());
                    }
                }
                if (operationDialog!=null&&operationDialog.isShowing()){
                    operationDialog.dismiss();
                }
                TJStatistics.onEvent(PropEvent.ofEventId("click").type("wifi").pageName("wifilist").position("wifimanage"));
                break;
            case R.id.tv_password_connect:
                if (selectedWifi!=null){
                    showPasswordDialog(selectedWifi.getWifiName(), selectedWifi.getCapabilities());
                }
                if (operationDialog!=null&&operationDialog.isShowing()){
                    operationDialog.dismiss();
                }
                TJStatistics.onEvent(PropEvent.ofEventId("click").type("wifi").pageName("wifilist").position("wifimanage").picId("code"));
                TJStatistics.onEvent(PropEvent.ofEventId("click").type("wifi").pageName("wifilist").position("wifimanage"));
                break;
            case R.id.tv_disconnect_wifi:
                // When AndroidVersion.hasPie() is true, the settings dialog is shown without
                // calling disconnectWifi; otherwise the disconnect is tried first, and the dialog
                // appears only when it returns false.
                if (AndroidVersion.hasPie()) {
                    showDisconnectDialog(2);
                } else {
                    boolean isDisconnect = WifiSupport.disconnectWifi(getContext());
                    if (!isDisconnect) {
                        showDisconnectDialog(2);
                    } else {
                        CustomToast.showShort(getContext(), "断开网络成功");
                    }
                }
                if (operationDialog!=null&&operationDialog.isShowing()){
                    operationDialog.dismiss();
                }
                TJStatistics.onEvent(PropEvent.ofEventId("click").type("wifi").pageName("wifilist").position("wifimanage").picId("break"));
                TJStatistics.onEvent(PropEvent.ofEventId("click").type("wifi").pageName("wifilist").position("wifimanage"));
                break;
            case R.id.tv_forget_wifi:
                if (selectedWifi!=null){
                    // Forgetting needs a saved configuration with a networkId other than -1 and a
                    // successful removeNetwork; any failure sends the user to system settings
                    // through dialog type 1.
                    WifiConfiguration config = WifiSupport.findConfiguredNetwork(selectedWifi.getWifiName(), getContext());
                    if (config != null && -1 != config.networkId
                            && WifiSupport.removeNetwork(config.networkId, getContext())) {
                        CustomToast.showShort(getContext(), "忘记网络成功");
                    } else {
                        showDisconnectDialog(1);
                    }
                }
                if (operationDialog!=null&&operationDialog.isShowing()){
                    operationDialog.dismiss();
                }
                TJStatistics.onEvent(PropEvent.ofEventId("click").type("wifi").pageName("wifilist").position("wifimanage").picId("forget"));
                TJStatistics.onEvent(PropEvent.ofEventId("click").type("wifi").pageName("wifilist").position("wifimanage"));
                break;
            case R.id.tv_openpermission:
                // Opens the system location settings with locationRequestCode when
                // hasPermission(permissionList, 3) is true, or when the location service is off
                // and the panel has exactly one row; otherwise getPermissionAll requests the three
                // permission groups.
                if (!WifiDataManager.getInstance().hasPermission(permissionList, 3)){
                    if (!LocationUtils.isLocationEnabled(getContext())&&permissionList.size()==1){
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        getActivity().startActivityForResult(intent, locationRequestCode);
                    }else {
                        getPermissionAll();
                    }
                }else{
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    getActivity().startActivityForResult(intent, locationRequestCode);
                }
            break;
        }
    }

    private void showDisconnectDialog(int type) {
        // Type 1 is forget and 2 is disconnect, which picks both the message and the statistics
        // page name.
        if (settingDialog == null) {
            settingDialog = new CustomDialog(getContext());
        }
        // Checks the activity field rather than getActivity(), so without setActivity the dialog
        // is never shown, although its message and listener are still updated below.
        if (activity != null && !activity.isFinishing() && !settingDialog.isShowing()) {
            TJStatistics.onEvent(PropEvent.ofEventId("show")
                    .type("wifi").pageName(type==1? "forgetwifipop":"breakwifipop"));
            settingDialog.show();
        }
        settingDialog.setMessage(ResourceUtils.getString(Browser.getApplication(),type==1? R.string.wifi_setting_forgetwifi:R.string.wifi_setting_disconnectwifi));
        settingDialog.setConfirmText(ResourceUtils.getString(Browser.getApplication(), R.string.setting));
        settingDialog.setConfirmClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the system Wi-Fi settings screen from the view's context.
                getContext().startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                settingDialog.dismiss();
                TJStatistics.onEvent(PropEvent.ofEventId("click")
                        .type("wifi").pageName(type==1? "forgetwifipop":"breakwifipop").position("install"));
            }
        });
    }

    /**
     * Drops any earlier registration first, so the host may call this again on every resume.
     */
    public void registerReceivers() {
        unregisterReceivers();
        if (wifiReceiver == null)
            wifiReceiver = new WifiBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION);

        getContext().registerReceiver(wifiReceiver, filter);
        // Watches the LOCATION_PROVIDERS_ALLOWED setting so toggling location reaches
        // locationObserver, which delivers onChange through handler.
        getContext().getContentResolver().registerContentObserver(
            Settings.Secure.getUriFor(Settings.Secure.LOCATION_PROVIDERS_ALLOWED),
            false,
            locationObserver
        );
    }

    public void unregisterReceivers() {
        // Exceptions from either call are swallowed, so calling this when nothing is registered
        // does not throw; if the receiver call throws, the observer call in the same try is
        // skipped.
        try {
            if (wifiReceiver != null) {
                getContext().unregisterReceiver(wifiReceiver);
            }
            if (locationObserver != null) {
                getContext().getContentResolver().unregisterContentObserver(locationObserver);
            }
        } catch (Exception e) {
            // 忽略异常
        }
    }

    /**
     * Inner receiver that changes the outer view's fields directly; each branch of onReceive
     * handles one broadcast action.
     */
    public class WifiBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(intent.getAction())) {
                int state = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0);
                switch (state) {
                    case WifiManager.WIFI_STATE_DISABLING:
                        Log.d("WifiBroadcastReceiver", "正在关闭");
                        break;
                    case WifiManager.WIFI_STATE_DISABLED:
                        // DISABLED shows the switched-off panel, while ENABLING and ENABLED show
                        // the scanning panel.
                        setWifiErrorType(0);
                        Log.d("WifiBroadcastReceiver", "已经关闭");
                        break;
                    case WifiManager.WIFI_STATE_ENABLING:
                        setWifiErrorType(2);
                        Log.d("WifiBroadcastReceiver", "正在打开");
                        break;
                    case WifiManager.WIFI_STATE_ENABLED:
                        Log.d("WifiBroadcastReceiver", "已经打开");
                        setWifiErrorType(2);
                        WifiSupport.startScan(getContext());
                    // The scan just requested takes time, so the list is rebuilt from the results
                    // 1.5 s later as well as when SCAN_RESULTS_AVAILABLE arrives.
                    handler.postDelayed(() -> retryUpdateWifiState(), 1500);
                        break;
                    case WifiManager.WIFI_STATE_UNKNOWN:
                        Log.d("WifiBroadcastReceiver", "未知状态");
                        break;
                }
            } else if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(intent.getAction())) {
                NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                if (NetworkInfo.State.DISCONNECTED == info.getState()) {
                    Log.d("WifiBroadcastReceiver", "wifi没连接上"+connectingSsid+"<<>>>"+connectState);
                    // On DISCONNECTED every row is relabelled unconnected.
                    for (int i = 0; i < wifiList.size(); i++) {
                        wifiList.get(i).setState("未连接");
                    }
                    if (!TextUtils.isEmpty(connectingSsid)&&connectState==2){
                        // Failure handling waits 2 s, and handlePasswordError checks both fields
                        // again, so a CONNECTED broadcast in between, which sets connectState to 1
                        // and clears connectingSsid, leaves it nothing to do.
                        handler.postDelayed(() -> handlePasswordErrorDelayed(), 2000);
                    }
                    updateListSize();
                }else if (NetworkInfo.State.CONNECTED == info.getState()){
                    WifiInfo wifiInfo = WifiSupport.getConnectedWifiInfo(getContext());
                    // State 1 is set before any check below, so even a broadcast that is then
                    // ignored ends the failure handlers' window.
                    connectState=1;
                    Log.d("WifiBroadcastReceiver", "wifi连接上111111了"+connectingSsid+"<<>>>"+connectState+"<<>>>"+(wifiInfo == null ? null : wifiInfo.getSupplicantState()));
                    // SCANNING and the '<unknown ssid>' placeholder both mean the connected
                    // network cannot be named yet; in either case the attempt fields stay
                    // untouched.
                    if (wifiInfo != null&&wifiInfo.getSupplicantState()!=SupplicantState.SCANNING) {
                        String connectedSsid = wifiInfo.getSSID();
                                if (TextUtils.equals("<unknown ssid>",connectedSsid)){
                                    return;
                                }
                        Log.d("WifiBroadcastReceiver", "wifi连接上了"+connectingSsid+"<<>>>"+connectState+"<<BSSID>>>"+wifiInfo.getBSSID()+"<<MacAddress>>>"+connectedSsid);
                        // getSSID returns the name in double quotes, so the unquoted
                        // connectingSsid is wrapped before comparing, e.g. Cafe is compared as
                        // "Cafe" with quotes; only a match starts the ping check that confirms
                        // internet access.
                        if (TextUtils.equals("\""+connectingSsid+"\"",connectedSsid)){
                            // Copied into a local because the block after this if clears
                            // connectPassword at once, before the ping result comes back.
                            final String password = connectPassword;
                            NetPingHelper.getInstance().checkNetwork(getContext(), new NetPingHelper.OnNetUsefulListener() {
                                @Override
                                public void onNetUseful() {
                                    // Ping results are posted to handler because they touch
                                    // dialogs and views.
                                    handler.post(() -> handleNetUseful(connectedSsid, password));
                                }

                                // A verified connection dismisses the wait dialog, announces
                                // success only while in the foreground, shares the password when
                                // the attempt came from the password dialog with isConnect, and
                                // caches the password under selectedWifi's BSSID.
                                private void handleNetUseful(String ssid, String password) {
                                    if (waitDialog != null && waitDialog.isShowing()) {
                                        waitDialog.dismiss();
                                    }
                                    if (foreground) {
                                        EventBus.getDefault().post(new StateHolder(StateHolder.STATE_SHOW_NEWS));
                                        if (!TextUtils.isEmpty(ssid) &&!TextUtils.equals("<unknown ssid>",ssid)) {
                                            CustomToast.makeToast("已使用WIFI助手成功连接" + ssid, Toast.LENGTH_SHORT).showWithGravity(Gravity.CENTER);
                                        }
                                    }
                                    if (!TextUtils.isEmpty(password) && connectFromList) {
                                        if (selectedWifi != null) {
                                            WifiApiClient.sharePassword(selectedWifi.getWifiName(), password, selectedWifi.getWifiBssid(), selectedWifi.getCapabilities(), new HttpCallback2() {
                                                @Override
                                                public void onSuccess(Response response) {
                                                    TJStatistics.onEvent(PropEvent.ofEventId("succode").type("wifi").pageName("passwordpop").position("share"));

                                                }

                                                @Override
                                                public void onError(Response response) {
                                                    super.onError(response);
                                                    //分享失败，暂不处理
                                                }
                                            });
                                        }
                                    }
                                    // The quoted-name check stores the password only under the
                                    // network it was verified on, so nothing is saved if
                                    // selectedWifi changed to another row during the ping.
                                    if (!TextUtils.isEmpty(password) && selectedWifi != null &&
                                            TextUtils.equals("\""+selectedWifi.getWifiName()+"\"", ssid)){
                                        WifiNetUtils.saveWifiInfo(selectedWifi.getWifiName(), password,
                                                selectedWifi.getWifiBssid(), selectedWifi.getCapabilities());
                                        passwordMap.put(selectedWifi.getWifiBssid(),password);
                                    }
                                }

                                @Override
                                public void onNetUnuseful() {
                                    handler.post(() -> handleNetUnuseful());
                                }

                                // Connected but without internet: the status line comes from
                                // checkConnectionStatus and the wait dialog closes, while the
                                // added network stays in place.
                                private void handleNetUnuseful() {
                                    checkConnectionStatus();
                                    if (waitDialog != null && waitDialog.isShowing()) {
                                        waitDialog.dismiss();
                                    }
                                }
                            });
                        }if (!TextUtils.isEmpty(connectedSsid) &&!TextUtils.equals("<unknown ssid>",connectedSsid)) {
                            connectingSsid="";
                            connectNetId = -1;
                            connectPassword = "";
                            if (stateListener != null) {
                                stateListener.onWifiStateText("成功连接" + wifiInfo.getSSID());
                                stateListener.onWifiPbVisibility(GONE);
                            }
                            WifiDataManager.getInstance().updateConnectStatus(wifiInfo.getSSID(),connectState,wifiList,wifiListAdapter);
                        }
                    }
                }else if (NetworkInfo.State.CONNECTING == info.getState()) {
                    Log.d("WifiBroadcastReceiver", "wifi正在连接");
                    WifiInfo wifiInfo = WifiSupport.getConnectedWifiInfo(getContext());
                    // State 2 opens the window in which DISCONNECTED and authentication errors are
                    // treated as a failed attempt.
                    connectState=2;
                    if (wifiInfo != null&&wifiInfo.getSupplicantState()==SupplicantState.COMPLETED) {
                        WifiDataManager.getInstance().updateConnectStatus(wifiInfo.getSSID(),connectState,wifiList,wifiListAdapter);
                    }
                }
            } else if (WifiManager.SCAN_RESULTS_AVAILABLE_ACTION.equals(intent.getAction())) {
                Log.d("WifiBroadcastReceiver", "网络列表变化了");
                // Scan results rebuild the list and show it at once (isDelayed 0).
                updateWifiState(0);
            } else if (!ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())
                    && WifiManager.SUPPLICANT_STATE_CHANGED_ACTION.equals(intent.getAction())) {
                int supplicantError = intent.getIntExtra(WifiManager.EXTRA_SUPPLICANT_ERROR, 123);
                // Only an authentication error counts; handlePasswordError(true) reopens the
                // password dialog marked as wrong.
                if (supplicantError == WifiManager.ERROR_AUTHENTICATING) {
                    Log.i("WifiBroadcastReceiver", " 密码错误 ");
                    handlePasswordError(true);
                }

            }
        }

        /**
         * Target of the 1.5 s post after Wi-Fi turns on.
         */
        private void retryUpdateWifiState() {
            updateWifiState(0);
        }

        /**
         * Target of the 2 s post after DISCONNECTED; false selects the type 2 dialog instead of
         * the password dialog.
         */
        private void handlePasswordErrorDelayed() {
            handlePasswordError(false);
        }
    }

    // errorType: 0 WiFi switched off, 1 no WiFi found, 2 scanning
    private void setWifiErrorType(int errorType) {
        // The permission panel has priority: while permissionFlag is true, no error or scanning
        // state is drawn.
        if (permissionFlag){
            return;
        }
        // Resets to a common base, with the icon shown and the open button and spinners hidden;
        // each type then turns on its own parts.
        openWifiText.setVisibility(GONE);
        wifiOpenIcon.setVisibility(VISIBLE);
        waitProgressBar.setVisibility(GONE);
        if (stateListener != null) {
            stateListener.onWifiPbVisibility(GONE);
         }

        if (errorType == 0) {
            wifiOpenIcon.setImageResource(R.drawable.wifi_ic_closed);
            errorContentText.setText(ResourceUtils.getString(Browser.getApplication(), R.string.wifi_openswich));
            openWifiText.setVisibility(VISIBLE);
            if (stateListener != null) {
                stateListener.onWifiStateText("WiFi开关已关闭");
            }
            TJStatistics.onEvent(PropEvent.ofEventId("show").type("wifi").pageName("turnoffwifi"));
        } else if (errorType == 1) {
            showNetworkState();
            wifiOpenIcon.setImageResource(R.drawable.wifi_ic_wifi);
            errorContentText.setText(ResourceUtils.getString(Browser.getApplication(), R.string.wifi_nowifi));
            TJStatistics.onEvent(PropEvent.ofEventId("show").type("wifi").pageName("nowifi"));
        } else if (errorType == 2) {
            wifiOpenIcon.setVisibility(GONE);
            waitProgressBar.setVisibility(VISIBLE);
            errorContentText.setText(ResourceUtils.getString(Browser.getApplication(), R.string.wifi_updatewifi));
            if (stateListener != null) {
                stateListener.onWifiStateText("WiFi已打开，正在扫描热点...");
            }
            TJStatistics.onEvent(PropEvent.ofEventId("show").type("wifi").pageName("refreshing"));
        }
        // Every type ends with the list hidden and the error panel visible; showWifiListView is
        // the way back to the list.
        wifiListView.setVisibility(GONE);
        errorLayout.setVisibility(VISIBLE);
    }


    /**
     * Fires when location providers change, on the main thread through handler, because it
     * touches views and dialogs. Turning location off re-checks permissions, which end at the type
     * 3 row; turning it on goes straight to scanning.
     */
    private final ContentObserver locationObserver = new ContentObserver(handler) {
        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            if (!LocationUtils.isLocationEnabled(getContext())){
                checkPermissions();
            }else{
                checkLocationAndScan();
            }
        }
    };
    private void getPermissionAll() {
        // Requests location, phone state and storage together; whatever the user answers,
        // checkPermissions rebuilds the panel or moves on to scanning.
        PermissionRequester.requestPermissions(getActivity(), new IPermissionCallback() {
            @Override
            public void onRequestPermissionResult(PermissionResult[] grantedPermissions,
                                                  PermissionResult[] deniedPermissions, boolean hasPermissionDenied) {
                checkPermissions();
            }
        }, PermissionHelper.createLocationPermission(true),
                CommonPermissionSdkHelper.buildPhoneStateConfig(),
                PermissionHelper.createStoragePermission());
    }

    private void updateListSize() {
        if (wifiListAdapter != null) {
            if (listSizeLimited) {
                // Example at 1920 px height and 153 px per 51 dp row: the cap is 1920 / 3 * 2 =
                // 1280 px in int arithmetic and maxSize is 8; 10 rows need (10 + 2) * 153 = 1836
                // px, so 5 items are fixed, while 4 rows need 918 px and keep all 4.
                boolean overflow = (wifiList.size() + 2) * DisplayUtil.dpToPx(51.0F) >
                    ScreenUtils.getScreenHeight(getContext()) / 3 * 2;
                int maxSize = ScreenUtils.getScreenHeight(getContext()) / 3 * 2 / DisplayUtil.dpToPx(51.0F);
                // A maxSize of 3 or less is used as is, since subtracting 3 would leave no rows.
                int adjustedMaxSize = overflow ? (maxSize > 3 ? maxSize - 3 : maxSize) : wifiList.size();
                wifiListAdapter.setFixedItemCount(adjustedMaxSize);
            } else {
                wifiListAdapter.setFixedItemCount(-99);
            }
        }
    }

    /**
     * Ends a failed attempt only while one is in progress (connectingSsid set and connectState 2):
     * the wait dialog closes, the network added for it is removed, and its saved info is dropped.
     * true reopens the password dialog marked as wrong, false shows the type 2 dialog, and
     * updateListSize runs in every case.
     */
    private void handlePasswordError(boolean isPasswordError) {
        if (!TextUtils.isEmpty(connectingSsid)&&connectState==2) {
            if (waitDialog!=null&&waitDialog.isShowing()){
                waitDialog.dismiss();
            }
            showNetworkState();
            if (connectNetId !=-1) {
                WifiSupport.removeNetwork(connectNetId, getContext());
                connectNetId = -1;
            }
            if (isPasswordError && selectedWifi != null) {
                showPasswordDialog(selectedWifi.getWifiName(), selectedWifi.getCapabilities());
                if (passwordDialog != null) {
                    passwordDialog.setPasswordError(isPasswordError);
                }
            } else {
                if (connectPasswordDialog == null) {
                    connectPasswordDialog = new WifiPassWordDialog(getContext(), "", "");
                }
                if (ActivityUtils.isActivityAlive(getActivity()) && !connectPasswordDialog.isShowing()) {
                    connectPasswordDialog.show();
                    connectPasswordDialog.setDialogType(2);
                }
            }
            // connectState stays 2 here, but with connectingSsid cleared, a second error broadcast
            // for the same attempt finds nothing to do.
            WifiNetUtils.removeWifiInfo(connectingSsid);
            connectingSsid="";
            connectPassword="";
        }
        updateListSize();
    }

    /**
     * Status line for a connection without internet: a COMPLETED connection with a readable SSID
     * is reported as connected, and anything else goes to showNetworkState.
     */
    private void checkConnectionStatus() {
        WifiInfo wifiInfo = WifiSupport.getConnectedWifiInfo(getContext());
        if (wifiInfo != null) {
            if (!TextUtils.equals("<unknown ssid>",wifiInfo.getSSID())&&wifiInfo.getSupplicantState() == SupplicantState.COMPLETED ) {
                if (stateListener != null) {
                    stateListener.onWifiStateText("成功连接" + wifiInfo.getSSID());
                    stateListener.onWifiPbVisibility(GONE);
                }
            } else {
                showNetworkState();
            }
        } else {
            showNetworkState();
        }
    }
    /**
     * Only hides the spinner and sets text for mobile data or for no network; on Wi-Fi the current
     * text is left as it is.
     */
    private void showNetworkState() {
        if (stateListener != null) {
            stateListener.onWifiPbVisibility(GONE);
        }
        if (NetworkUtil.isMobileConnected(getContext())){
            if (stateListener != null) {
                stateListener.onWifiStateText("当前使用移动网络");
        }}else if (!NetworkUtil.isNetworkAvailable(getContext())){
            if (stateListener != null) {
                stateListener.onWifiStateText("当前无网络连接");
            }
        }
    }


    /**
     * isDelayed is passed on to scanWifiList, where 1 shows the list 2 s later. After the rebuild
     * labels every row unconnected, a COMPLETED supplicant state marks the current SSID connected
     * again, and passwords are fetched again only when the row count changed, e.g. from 8 to 9.
     */
    public void updateWifiState(int isDelayed) {
        if (WifiSupport.isWifiEnabled(getContext())) {
            scanWifiList(isDelayed);
            WifiInfo wifiInfo = WifiSupport.getConnectedWifiInfo(getContext());
            if (wifiInfo != null) {
                String currentSsid = "";
                if (wifiInfo.getSupplicantState() == SupplicantState.COMPLETED) {
                    currentSsid = wifiInfo.getSSID();
                    WifiDataManager.getInstance().updateConnectStatus(currentSsid, 1, wifiList, wifiListAdapter);
                }
                boolean isWifiConnected = false;
                if (lastWifiCount != wifiList.size()) {
                    WifiDataManager.getInstance().fetchWifiPasswords(wifiList, passwordMap);
                }
                lastWifiCount = wifiList.size();
                // The connected flag is read from the row labels, not from wifiInfo.
                if (wifiList.size()>0){
                    for (WifiBean wifiBean:wifiList){
                        if (wifiBean!=null&&TextUtils.equals(wifiBean.getState(),"已连接")){
                            isWifiConnected=true;
                          break;
                        }}
                }
                Log.d("WifiBroadcastReceiver", "wifi连接上了111111111"+currentSsid+"<<isWIfiConntect>>>"+isWifiConnected);
                if (isWifiConnected){
                        updateListSize();
                        // While the permission panel is up, a connected Wi-Fi only gets the
                        // generic Wi-Fi text.
                        if (!permissionFlag){
                            if (!TextUtils.isEmpty(currentSsid) && !TextUtils.equals("<unknown ssid>",currentSsid)) {
                                if (stateListener != null) {
                                    stateListener.onWifiStateText("成功连接" + currentSsid);
                                    stateListener.onWifiPbVisibility(GONE);
                                }
                            }else  {
                                showNetworkState();
                            }
                            }else {
                                if (stateListener != null) {
                                    stateListener.onWifiStateText("当前使用WiFi网络");
                                }
                                }
                }else {
                    showNetworkState();
                }
            }
        } else {
            // Wi-Fi off shows the switched-off panel, unless the permission panel is up.
            setWifiErrorType(0);
        }
    }


    /**
     * 扫描WiFi列表
     */
    public void scanWifiList(int isDelayed) {
        try {
            // The deduplicated results, not the raw ones, become rows.
            List<ScanResult> scanResults = WifiSupport.removeDuplicateSsids(WifiSupport.getScanResults(getContext()));
            // An empty result keeps the previous rows; the list is cleared only when new results
            // exist.
            if (!WifiNetUtils.isEmptyCollection(scanResults)) {
                wifiList.clear();
                for (int i = 0; i < scanResults.size(); i++) {
                    WifiBean bean = new WifiBean();
                    bean.setWifiName(scanResults.get(i).SSID);
                    bean.setWifiBssid(scanResults.get(i).BSSID);
                    bean.setState("未连接");
                    bean.setCapabilities(scanResults.get(i).capabilities);
                    // The signal level is stored as a string made from calculateSignalLevel's int.
                    bean.setLevel(("" + WifiSupport.calculateSignalLevel(scanResults.get(i).level)));
                    wifiList.add(bean);
                }
                    // Sorting uses WifiBean's Comparable order.
                    Collections.sort(wifiList);
                    updateListSize();
                // isDelayed 1 keeps the scanning panel up for 2 s before the list is shown, which
                // is how refreshWifiList calls it.
                if (isDelayed == 1) {
                    handler.postDelayed(() -> scanWifiDelayed(), 2000);
                } else {
                    showWifiListView();
                }
            } else if (WifiNetUtils.isEmptyCollection(WifiSupport.removeDuplicateSsids(WifiSupport.getScanResults(getContext())))) {
                setWifiErrorType(1);
            }
        } catch (Exception e) {
        }
    }

    private void scanWifiDelayed() {
        showWifiListView();
    }

    private void showWifiListView() {
        // The list becomes visible only outside the permission panel and with Wi-Fi on, but the
        // error panel is hidden in every case.
        if (!permissionFlag) {
            if (WifiSupport.isWifiEnabled(getContext())) {
                wifiListView.setVisibility(VISIBLE);
                TJStatistics.onEvent(PropEvent.ofEventId("show").type("wifi").pageName("wifilist"));
            }
        }
        errorLayout.setVisibility(GONE);
    }



    /**
     * Without setActivity, the view's context must be a FragmentActivity; otherwise the cast
     * throws ClassCastException.
     */
    public FragmentActivity getActivity() {
        if (activity == null) {
            return (FragmentActivity) getContext();
        }
        return activity;
    }

    public void setActivity(FragmentActivity activity) {
        // Needed by showOperationDialog and showDisconnectDialog, which read the field directly;
        // getActivity also prefers it to the context cast.
        this.activity = activity;
    }


    public void setWifiStateListener(WifiStateListener stateListener) {
        // Receives every status-line text and spinner visibility change; each call site checks it
        // for null, so the page runs without one.
        this.stateListener = stateListener;
    }

}
