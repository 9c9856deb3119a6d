/*
 * Classifies device type codes and device ids into lock and camera families, and maps types to
 * display names, thumbnails and setup guide drawables. A lazily created singleton holds the
 * application context, which the string lookups in devCategoryResource and getAlias need. Each
 * single-type predicate is a case-insensitive exact match on one code, and the family predicates
 * OR them together, so getLock, getCamera, isVaildDev and getAlias all build on the same checks.
 * Device ids are first turned into type codes by prefix in getDevTypeV6 or getDevTypeV5.
 */
package zennozo.talletro.cc.gateway.utils;

import android.content.Context;

import cc.talletro.ihome.wan.util.StringUtil;

import com.talletro.gs.assist.WlDebugUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import zennozo.talletro.cc.cateye.activity.MainApplication;
import zennozo.talletro.cc.gateway.entity.DeviceCategoryEntity;
import zennozo.talletro.cloud.home.R;

public class DeviceTypeUtil {

	/**
	 * Created on the first getInstance call and kept for the process.
	 */
	private static DeviceTypeUtil tool;
	/**
	 * This is the application context rather than an activity, so the singleton can keep it for
	 * the whole process.
	 */
	private Context ctx;

	/**
	 * Reads the context from MainApplication, so the application object must exist before the
	 * first getInstance call.
	 */
	private DeviceTypeUtil() {
		ctx = MainApplication.getApplication().getApplicationContext();
	}

	public static DeviceTypeUtil getInstance() {
		if (tool == null) {
			tool = new DeviceTypeUtil();
		} 
		return tool;
	}


	/**
	 * 判断是否为门锁设备的类型
	 *
	 * @return 是否为门锁
	 */
	public boolean getLock(String deviceType) {
		// True for any of the eight lock codes Bc, Bg, Bd, Bf, Bx, 70, OP and OW.
		return getLockBc(deviceType) || getLockBg(deviceType)
				|| getLockBd(deviceType) || getLockBf(deviceType)
				|| getLockBx(deviceType) || getLock70(deviceType)
				|| getLockOP(deviceType)|| getLockOW(deviceType);
	}
	
	/**
	 * Only the Bc and Bx locks count here.
	 */
	public boolean getVedioLock(String deviceType) {
		return getLockBc(deviceType) || getLockBx(deviceType);
	}
	/**
	 * 判断是否为BC门锁
	 *
	 * @return BC门锁
	 */
	public boolean getLockBc(String deviceType) {
		// equalsIgnoreCase makes bc, BC and Bc all match; a null or empty type never matches,
		// since equalsIgnoreCase returns false for both.
		return !StringUtil.isNullOrEmpty(deviceType)
				&& "Bc".equalsIgnoreCase(deviceType);
	}

	/**
	 * 判断是否为BG门锁
	 *
	 * @return BG门锁
	 */
	public boolean getLockBg(String deviceType) {
		return !StringUtil.isNullOrEmpty(deviceType)
				&& "Bg".equalsIgnoreCase(deviceType);
	}

	/**
	 * 判断是否为BD门锁
	 */
	public boolean getLockBd(String deviceType) {
		return !StringUtil.isNullOrEmpty(deviceType)
				&& "Bd".equalsIgnoreCase(deviceType);
	}

	/**
	 * 判断是否为70门锁
	 */
	public boolean getLock70(String deviceType) {
		return !StringUtil.isNullOrEmpty(deviceType)
				&& "70".equalsIgnoreCase(deviceType);
	}

	/**
	 * 判断是否为BF门锁
	 */
	public boolean getLockBf(String deviceType) {
		return !StringUtil.isNullOrEmpty(deviceType)
				&& "Bf".equalsIgnoreCase(deviceType);
	}

	public boolean getLockOP(String deviceType) {
		// OP and OW are compared the same way, so op and ow also match.
		return !StringUtil.isNullOrEmpty(deviceType)
				&& "OP".equalsIgnoreCase(deviceType);
	}
	
	public boolean getLockOW(String deviceType) {
		return !StringUtil.isNullOrEmpty(deviceType)
				&& "OW".equalsIgnoreCase(deviceType);
	}
	/**
	 * 判断是否为BX门锁
	 *
	 * @return BX门锁
	 */
	public boolean getLockBx(String deviceType) {
		return !StringUtil.isNullOrEmpty(deviceType)
				&& "Bx".equalsIgnoreCase(deviceType);
	}

	/**
	 * 根据devid判断是否为摄像机
	 */
	public boolean getCameraForId(String devid) {
		// Goes through the V6 code: a devid starting with cmic06 becomes CMICA4, which
		// getCameraCylincam accepts; an id with no known prefix becomes an empty type and is
		// rejected.
		return getCamera(getDevTypeV6(devid));
	}

	/**
	 * 判断是否为摄像头
	 */
	public boolean getCamera(String deviceType) {
		// The union of the four camera families plus cmic10, which belongs to no family and is
		// accepted only here.
		return getCameraGuardian(deviceType) || getCameraLookCasual(deviceType)
				|| getCameraPenguin(deviceType) || getCameraCylincam(deviceType)||getCameraCmic10(deviceType);
	}

	/**
	 * 判断智能摄像头
	 */

	public boolean getCameraCmic10(String deviceType) {
		return !StringUtil.isNullOrEmpty(deviceType)
				&& "cmic10".equalsIgnoreCase(deviceType);
	}

	public boolean getCameraCmic08(String deviceType) {
		return !StringUtil.isNullOrEmpty(deviceType)
				&& "cmic08".equalsIgnoreCase(deviceType);
	}

	/**
	 * 判断摄像头V5+V6
	 *
	 * @return cmic08 /CMICA1
	 */
	public boolean getCameraGuardian(String deviceType) {
		// Pairs cmic08 with CMICA1, the code that getDevTypeV6 gives cmic08 ids.
		return getCameraCmic08(deviceType) || getCameraV6(deviceType);
	}

	/**
	 * 判断CMICA1
	 */
	public boolean getCameraV6(String deviceType) {
		return !StringUtil.isNullOrEmpty(deviceType)
				&& "CMICA1".equalsIgnoreCase(deviceType);
	}

	/**
	 * 判断圆筒摄像机
	 */
	public boolean getCameraCmic06(String deviceType) {
		return !StringUtil.isNullOrEmpty(deviceType)
				&& "cmic06".equalsIgnoreCase(deviceType);
	}

	public boolean getCameraCylincamV6(String deviceType) {
		return !StringUtil.isNullOrEmpty(deviceType)
				&& ("CMICA4")
				.equalsIgnoreCase(deviceType);
	}

	/**
	 * Pairs cmic06 with CMICA4, the code that getDevTypeV6 gives cmic06 ids.
	 */
	public boolean getCameraCylincam(String deviceType) {
		return getCameraCylincamV6(deviceType) || getCameraCmic06(deviceType);
	}

	public boolean getCameraCmic07(String deviceType) {
		return !StringUtil.isNullOrEmpty(deviceType)
				&& "cmic07".equalsIgnoreCase(deviceType);
	}

	public boolean getCameraCmic05(String deviceType) {
		return !StringUtil.isNullOrEmpty(deviceType)
				&& "cmic05".equalsIgnoreCase(deviceType);
	}

	public boolean getCameraCmic03(String deviceType) {
		return !StringUtil.isNullOrEmpty(deviceType)
				&& "cmic03".equalsIgnoreCase(deviceType);
	}

	public boolean getLookcasualV6(String deviceType) {
		return !StringUtil.isNullOrEmpty(deviceType)
				&& "CMICA2".equalsIgnoreCase(deviceType);
	}

	/**
	 * Accepts cmic03, cmic05, cmic07 and CMICA2, matching the prefixes that getDevTypeV6 maps to
	 * CMICA2.
	 */
	public boolean getCameraLookCasual(String deviceType) {
		return getCameraCmic03(deviceType) || getCameraCmic05(deviceType)
				|| getCameraCmic07(deviceType) || getLookcasualV6(deviceType);
	}

	public boolean getCameraCmic01(String deviceType) {
		return !StringUtil.isNullOrEmpty(deviceType)
				&& "cmic01".equalsIgnoreCase(deviceType);
	}

	public boolean getCameraCmic04(String deviceType) {
		return !StringUtil.isNullOrEmpty(deviceType)
				&& "cmic04".equalsIgnoreCase(deviceType);
	}

	public boolean getCameraCmic20(String deviceType) {
		return !StringUtil.isNullOrEmpty(deviceType)
				&& "cmic20".equalsIgnoreCase(deviceType);
	}

	public boolean getCameraPenguinV6(String deviceType) {
		return !StringUtil.isNullOrEmpty(deviceType)
				&& "CMICA3".equalsIgnoreCase(deviceType);
	}

	/**
	 * Accepts cmic01, cmic04, cmic20 and CMICA3, matching the prefixes that getDevTypeV6 maps to
	 * CMICA3.
	 */
	public boolean getCameraPenguin(String deviceType) {
		return getCameraCmic01(deviceType) || getCameraCmic04(deviceType)
				|| getCameraCmic20(deviceType) || getCameraPenguinV6(deviceType);
	}

	/**
	 * 根据devid获取设备类型
	 */
	public String getDevTypeV6(String devid) {
		// Unlike the predicates, these prefix tests are case-sensitive: cmic05abc gives CMICA2,
		// but CMIC05abc matches no branch and gives an empty type.
		String type = "";
		if (WlDebugUtil.isEmptyString(devid)) {
			type = "";
		} else if (devid.startsWith("cmic01") || devid.startsWith("cmic04")
				|| devid.startsWith("cmic20")) {
			type = "CMICA3";
		} else if (devid.startsWith("cmic03") || devid.startsWith("cmic05")
				|| devid.startsWith("cmic07")) {
			type = "CMICA2";
		} else if (devid.startsWith("cmic06")) {
			type = "CMICA4";
		} else if (devid.startsWith("cmic08")) {
			type = "CMICA1";
		} else {
			type = "";
		}
		return type;
	}

	/**
	 * 根据devid获取V5设备类型
	 */
	public String getDevTypeV5(String devid) {
		// Keeps the six-character prefix itself rather than a V6 code, so cmic07x1 gives cmic07;
		// every known branch returns the same substring, so the branches only separate known
		// prefixes from unknown ones.
		String type = "";
		if (WlDebugUtil.isEmptyString(devid)) {
			type = "";
		} else if (devid.startsWith("cmic01") || devid.startsWith("cmic04")
				|| devid.startsWith("cmic20")) {
			type = devid.substring(0, 6);
		} else if (devid.startsWith("cmic03") || devid.startsWith("cmic05")
				|| devid.startsWith("cmic07")) {
			type = devid.substring(0, 6);
		} else if (devid.startsWith("cmic06")) {
			type = devid.substring(0, 6);
		} else if (devid.startsWith("cmic08")) {
			type = devid.substring(0, 6);
		} else {
			type = "";
		}
		return type;
	}

	/**
	 * 判断是否是可用设备
	 */
	public boolean isVaildDev(String deviceType) {
		// A narrower set than getLock plus getCamera: Bf, Bx, OP, OW, the Penguin family and
		// cmic10 are not accepted.
		return getLockBc(deviceType) || getLockBg(deviceType)
				|| getLockBd(deviceType) || getLock70(deviceType)
				|| getCameraGuardian(deviceType)
				|| getCameraCylincam(deviceType)
				|| getCameraLookCasual(deviceType);
	}

	// / 扫描二维码的提示界面
	public Map<String, Integer> guideGw01Resource() {
		// Each guide map is a new HashMap keyed guide1 up to guideN, and HashMap keeps no
		// iteration order, so callers must look entries up by key.
		Map<String, Integer> map = new HashMap<String, Integer>();
		map.put("guide1", R.drawable.add_scan_1);
		return map;
	}

	// / bg对应的提示界面
	public Map<String, Integer> guideBgResource() {
		Map<String, Integer> map = new HashMap<String, Integer>();
		map.put("guide1", R.drawable.bg_add_net_guide_1);
		map.put("guide2", R.drawable.bg_add_net_guide_2);
		map.put("guide3", R.drawable.bg_add_net_guide_3);
		map.put("guide4", R.drawable.bg_add_net_guide_4);
		return map;
	}

	// / bc对应的提示界面
	public Map<String, Integer> guideBcResource() {
		Map<String, Integer> map = new HashMap<String, Integer>();
		map.put("guide1", R.drawable.bc_add_net_guide_1);
		map.put("guide2", R.drawable.bc_add_net_guide_2);
		map.put("guide3", R.drawable.bc_add_net_guide_3);
		map.put("guide4", R.drawable.bc_add_net_guide_4);
		return map;
	}

	// / 大金刚对应的提示界面
	public Map<String, Integer> guideKingboxResource() {
		// The kingbox guide has three steps, one fewer than the Bg and Bc guides.
		Map<String, Integer> map = new HashMap<String, Integer>();
		map.put("guide1", R.drawable.kingbox_add_net_guide_1);
		map.put("guide2", R.drawable.kingbox_add_net_guide_2);
		map.put("guide3", R.drawable.kingbox_add_net_guide_3);
		return map;
	}

	// / 门锁对应的指针
	public Map<String, Integer> guidePointer() {
		Map<String, Integer> map = new HashMap<String, Integer>();
		map.put("guidePointer1", R.drawable.wl_adddev_circle1);
		map.put("guidePointer2", R.drawable.wl_adddev_circle2);
		map.put("guidePointer3", R.drawable.wl_adddev_circle3);
		map.put("guidePointer4", R.drawable.wl_adddev_circle4);
		return map;
	}

	public Map<String, Integer> guideGatewayPointer() {
		Map<String, Integer> map = new HashMap<String, Integer>();
		map.put("guidePointer1", R.drawable.lock_alarm_status_circle_green);
		return map;
	}

	// 设备分类的资源
	public List<DeviceCategoryEntity> devCategoryResource() {
		// Builds a fresh list of seven entries in a fixed order; each name is a type code, and all
		// but GW01 satisfy one of the predicates above, e.g. CMICA1 passes getCameraGuardian.
		List<DeviceCategoryEntity> list = new ArrayList<DeviceCategoryEntity>();

		DeviceCategoryEntity dce = new DeviceCategoryEntity();
		dce.setName("CMICA1");
		// Alias strings are resolved from ctx on each call, so they follow the current locale.
		dce.setAlias(ctx.getString(R.string.smart_cat_eye));
		dce.setIcon(R.drawable.add_cateye_icon);
		list.add(dce);

		DeviceCategoryEntity dce1 = new DeviceCategoryEntity();
		dce1.setName("70");
		dce1.setAlias(ctx.getString(R.string.black_king_kong));
		dce1.setIcon(R.drawable.add_kingbox_icon);
		list.add(dce1);

		DeviceCategoryEntity dce2 = new DeviceCategoryEntity();
		dce2.setName("Bg");
		dce2.setAlias(ctx.getString(R.string.dongting_lake_network_lock));
		dce2.setIcon(R.drawable.add_dongting_lake_net_icon);
		list.add(dce2);

		DeviceCategoryEntity dce3 = new DeviceCategoryEntity();
		dce3.setName("Bc");
		dce3.setAlias(ctx.getString(R.string.network_intelligent_lock));
		dce3.setIcon(R.drawable.add_net_intelligent_icon);
		list.add(dce3);

		DeviceCategoryEntity dce4 = new DeviceCategoryEntity();
		dce4.setName("CMICA2");
		dce4.setAlias(ctx.getString(R.string.casual_look));
		dce4.setIcon(R.drawable.add_casually_look_icon);
		list.add(dce4);

		DeviceCategoryEntity dce5 = new DeviceCategoryEntity();
		dce5.setName("CMICA4");
		dce5.setAlias(ctx.getString(R.string.setting_detail_device_06));
		dce5.setIcon(R.drawable.gw05);
		list.add(dce5);

		DeviceCategoryEntity dce6 = new DeviceCategoryEntity();
		dce6.setName("GW01");
		dce6.setAlias(ctx.getString(R.string.gateway_gw));
		dce6.setIcon(R.drawable.gateway);
		list.add(dce6);

		return list;
	}

	/**
	 * Checks run in order and the first match wins; a type that fits none is shown upper-cased, so
	 * cmic10 gives CMIC10 and gw01 gives GW01, and because Bx and the Cylincam codes have no
	 * entry, bx gives BX and cmic06 gives CMIC06.
	 */
	public String getAlias(String type) {
		String name = type;
		// A type that StringUtil.isNullOrEmpty flags gets the unknown-device string instead.
		if (StringUtil.isNullOrEmpty(type)) {
			name =ctx.getString(R.string.unknown_device);
		} else if (getCameraGuardian(type)) {
			name =ctx.getString(R.string.smart_cat_eye);
		} else if (getCameraLookCasual(type)) {
			name =ctx.getString(R.string.casual_look);
		} else if (getCameraPenguin(type)) {
			name =ctx.getString(R.string.penguin_camera);
		} else if (getLock70(type)) {
			name =ctx.getString(R.string.black_king_kong);
		} else if (getLockBg(type)) {
			name =ctx.getString(R.string.dongting_lake_network_lock);
		} else if (getLockBc(type)) {
			name =ctx.getString(R.string.network_intelligent_lock);
		} else if (getLockBd(type)) {
			name =ctx.getString(R.string.network_lock);
		} else if (getLockBf(type)) {
			name =ctx.getString(R.string.network_lock02);
		} else if (getLockOW(type)) {
			name =ctx.getString(R.string.network_lock_ow);
		} else if (getLockOP(type)) {
			name =ctx.getString(R.string.network_lock_op);
		}else {
			name = type.toUpperCase();
		}
		
		return name;
	}
	
	public String getDevAlias(String nick, String type) {

		// Falls back to the type alias when the nickname is empty or contains the #$default$#
		// marker; any other nickname is returned unchanged.
		if (WlDebugUtil.isEmptyString(nick) || nick.contains("#$default$#")) {
			return getAlias(type);
		}
		return nick;
	}

	// / 门锁对应的缩略图
	public int getThumbnailResouce(String deviceType) {
		// Starts from the Bg icon, so an empty or unknown type, and Bg itself, all get it; only 70
		// and Bc change the result.
		int background = R.drawable.dongting_lake_net_icon;
		if (!StringUtil.isNullOrEmpty(deviceType)) {
			if (getLock70(deviceType)) {
				background = R.drawable.kingbox_icon;
			} else if (getLockBg(deviceType)) {
				background = R.drawable.dongting_lake_net_icon;
			} else if (getLockBc(deviceType)) {
				background = R.drawable.net_intelligent_icon;
			}
		}
		return background;
	}

}
