/*
 * Dispatches share requests to the share plugins held in the inherited pluginList. The four
 * platform methods call the same method on every plugin in list order. showShareList instead shows
 * a bottom sheet with one entry per plugin whose extras give both a name and an icon. On a tap it
 * sets the share scene from that plugin's name, then calls its share. It reports failures through
 * the share callback with code 1.
 */
package com.velrirel.share;

import android.text.TextUtils;
import android.widget.Toast;

import com.velrirel.VelriRel;
import com.velrirel.base.VelriRelPluginManager;
import com.velrirel.callback.VelriRelCallbackManager;
import com.velrirel.params.VelriRelShareParams;
import com.velrirel.utils.VelriRelUtil;
import com.velrirel.utils.log.VelriRelLog;
import com.velrirel.utils.ui.BottomSheet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 分享管理类
 */
public class VelriRelShareManager extends VelriRelPluginManager {
    private static VelriRelShareManager instance;

    public VelriRelShareManager() {
        super();
        this.pluginType = "share";
    }

    public static VelriRelShareManager getInstance() {
        if (instance == null) {
            instance = new VelriRelShareManager();
        }
        return instance;
    }

    /**
     * 分享到微信好友
     */
    public void shareToWXFriend(VelriRelShareParams params) {
        if (!pluginList.isEmpty()) {
            for (int i = 0; i < pluginList.size(); i++) {
                VelriRelShareBase shareBasePlugin = (VelriRelShareBase) pluginList.get(i);
                shareBasePlugin.shareToWXFriend(params);
            }
        }
    }

    /**
     * 分享到微信朋友圈
     */
    public void shareToWXTimeline(VelriRelShareParams params) {
        if (!pluginList.isEmpty()) {
            for (int i = 0; i < pluginList.size(); i++) {
                VelriRelShareBase shareBasePlugin = (VelriRelShareBase) pluginList.get(i);
                shareBasePlugin.shareToWXTimeline(params);
            }
        }
    }

    /**
     * 分享到QQ好友
     */
    public void shareToQQ(VelriRelShareParams params) {
        if (!pluginList.isEmpty()) {
            for (int i = 0; i < pluginList.size(); i++) {
                VelriRelShareBase shareBasePlugin = (VelriRelShareBase) pluginList.get(i);
                shareBasePlugin.shareToQQ(params);
            }
        }
    }

    /**
     * 分享到QQ空间
     */
    public void shareToQZone(VelriRelShareParams params) {
        if (!pluginList.isEmpty()) {
            for (int i = 0; i < pluginList.size(); i++) {
                VelriRelShareBase shareBasePlugin = (VelriRelShareBase) pluginList.get(i);
                shareBasePlugin.shareToQZone(params);
            }
        }
    }

    /**
     * 分享列表
     */
    private void showShareList(final VelriRelShareParams params) {
        // Each sheet entry is a one-key map from the plugin's name to its icon.
        ArrayList<HashMap<String, String>> dataMap = new ArrayList<HashMap<String, String>>();
        // The plugins shown, in sheet order: a sheet position indexes this list, not pluginList.
        final ArrayList<VelriRelShareBase> shownPlugins = new ArrayList<VelriRelShareBase>();
        if (!pluginList.isEmpty()) {
            for (int i = 0; i < pluginList.size(); i++) {
                VelriRelShareBase shareBasePlugin = (VelriRelShareBase) pluginList.get(i);
                Map<String, String> extrasParams = shareBasePlugin.getExtrasParams();
                //微信 朋友圈 QQ QQ空间
                HashMap<String, String> map = new HashMap<String, String>();
                String name = extrasParams.get("name");
                String icon = extrasParams.get("icon");
                // A skipped plugin goes into neither dataMap nor shownPlugins, which keeps both
                // lists the same length and in the same order.
                if (TextUtils.isEmpty(name) || TextUtils.isEmpty(icon)) {
                    continue;
                }
                map.put(name, icon);
                dataMap.add(map);
                shownPlugins.add(shareBasePlugin);
            }
        }

        // The sheet is laid out as 5 columns by 2 rows with a logo width of 128, using the style
        // resource looked up by the name "BottomSheetDialog".
        BottomSheet bottomSheet = new BottomSheet.Builder(VelriRel.getInstance().getContext(), VelriRelUtil.getResourceId(VelriRel.getInstance().getContext(), "style", "BottomSheetDialog"))
                .numColoumns(5)
                .logoWidth(128)
                .numRows(2)
                .dataMap(dataMap)
                .listener(new BottomSheet.BottomSheetClickListener() {
                    @Override
                    public void onClickItem(int position) {
                        Toast.makeText(VelriRel.getInstance().getContext(), "position:" + position, Toast.LENGTH_LONG).show();
                        // This checks pluginList, not shownPlugins. If every plugin was skipped,
                        // the sheet has no entries to tap.
                        if (pluginList.isEmpty()) {
                            VelriRelLog.getInstance().d("Could not find a plugin,type=" + pluginType);
                            VelriRelCallbackManager.getInstance().callShareCallback(1, "分享列表为空");
                            return;
                        }
                        try {
                            // For example, with plugins [A without icon, B, C], the sheet shows B
                            // and C, and position 1 selects C. An out-of-range position throws
                            // inside the try and is reported as "调用失败".
                            VelriRelShareBase sharePlugin = shownPlugins.get(position);
                            // The scene is written into params before share runs, so the plugin
                            // sees it.
                            updateShareParams(sharePlugin, params);
                            sharePlugin.share(params);

                        } catch (Throwable e) {
                            VelriRelLog.getInstance().e(e, "share+++++调用失败+++++");

                            VelriRelCallbackManager.getInstance()
                                    .callShareCallback(1, "调用失败");
                        }
                    }
                })
                .build();
        bottomSheet.show();
    }

    /**
     * "微信" and "QQ" give scene 1, while "微信朋友圈" and "QZone" give scene 2. Any other name leaves
     * the scene unchanged. The name is non-empty here because only plugins shown in the sheet
     * reach this method.
     */
    private void updateShareParams(VelriRelShareBase sharePlugin, VelriRelShareParams params) {
        Map<String, String> extrasParams = sharePlugin.getExtrasParams();
        String sharePlatformName = extrasParams.get("name");
        if (sharePlatformName.equals("微信")) {
            params.setShareScene(1);
        } else if (sharePlatformName.equals("微信朋友圈")) {
            params.setShareScene(2);
        } else if (sharePlatformName.equals("QQ")) {
            params.setShareScene(1);
        } else if (sharePlatformName.equals("QZone")) {
            params.setShareScene(2);
        }
    }
}
