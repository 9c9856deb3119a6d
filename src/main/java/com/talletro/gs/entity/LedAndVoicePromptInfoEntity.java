/*
 * Holds LED and voice-prompt settings, each stored as a map whose flag value sits under the "text"
 * key. Three boolean helpers turn the audio-online, LED and angle maps into flags. A map that
 * WlDebugUtil.isEmptyMap reports as empty gives false. Otherwise the "text" value is checked with
 * RegexUtils.isValid against a fixed pattern: "1", "1" and "180" respectively. The seq and uri
 * maps are only stored and returned.
 */
package com.talletro.gs.entity;

import zennozo.talletro.cc.cateye.entity.BaseEntity;

import com.talletro.gs.assist.RegexUtils;
import com.talletro.gs.assist.WlDebugUtil;

import java.util.Map;

/*************************************************
 * 描述：LED和语音设置对象
 * 
 *************************************************/
public class LedAndVoicePromptInfoEntity extends BaseEntity {

	private Map<String, String> angle; // 开门角度
	private Map<String, String> audio_online; // 语音在线提示开关 0不开启 1开启
	private Map<String, String> led_on; //LED开关 0关闭,1开启
	private Map<String, String> seq; // 解锁方式音频
	private Map<String, String> uri; // 当前使用的语言包URL

	public Boolean getAudioOnlineText() {
		if (WlDebugUtil.isEmptyMap(audio_online)) {
			return false;
		}
		String onlineText = audio_online.get("text");
		// The literal "1" is the pattern argument and the map's text value is the input. A
		// non-empty map with no "text" key passes null to isValid.
		return RegexUtils.isValid("1", onlineText);
	}

	public Boolean getLedOnText() {
		if (WlDebugUtil.isEmptyMap(led_on)) {
			return false;
		}
		String ledText = led_on.get("text");
		return RegexUtils.isValid("1", ledText);
	}

	public Boolean getAngleText() {
		if (WlDebugUtil.isEmptyMap(angle)) {
			return false;
		}
		String angleText = angle.get("text");
		// The result comes from a pattern check against the string "180", not from a numeric
		// comparison of the angle.
		return RegexUtils.isValid("180", angleText);
	}

	public Map<String, String> getAngle() {
		return angle;
	}

	public void setAngle(Map<String, String> angle) {
		this.angle = angle;
	}

	public Map<String, String> getAudio_online() {
		return audio_online;
	}

	public void setAudio_online(Map<String, String> audio_online) {
		this.audio_online = audio_online;
	}

	public Map<String, String> getLed_on() {
		return led_on;
	}

	public void setLed_on(Map<String, String> led_on) {
		this.led_on = led_on;
	}

	public Map<String, String> getSeq() {
		return seq;
	}

	public void setSeq(Map<String, String> seq) {
		this.seq = seq;
	}

	public Map<String, String> getUri() {
		return uri;
	}

	public void setUri(Map<String, String> uri) {
		this.uri = uri;
	}
}
