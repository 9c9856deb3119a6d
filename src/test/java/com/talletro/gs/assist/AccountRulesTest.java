/*
 * Pins the regex checks behind the account and password fields, and the shape of the JSON
 * parameter array built by JsonUtils.baseArrayParam. Each rule is tried with a value just inside
 * it and one just outside it.
 */
package com.talletro.gs.assist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.LinkedHashMap;
import java.util.Map;

/** The account rules the login and register screens check, and the parameter arrays the lock commands carry. */
@RunWith(RobolectricTestRunner.class)
public class AccountRulesTest {

	@Test
	public void accountIsTakenAsEmailOnlyWhenItLooksLikeOne() {
		assertTrue(RegexUtils.isEmailAddress("user.name+tag@mail.example.com"));
		assertFalse(RegexUtils.isEmailAddress("13800138000"));
		// A null account is rejected rather than throwing.
		assertFalse(RegexUtils.isEmailAddress(null));
		assertTrue(RegexUtils.isMobileNum("13800138000"));
	}

	@Test
	public void passwordRulesBoundLength() {
		assertTrue(RegexUtils.isPwd("abc_12"));
		// Five characters fail isPwd while six pass.
		assertFalse(RegexUtils.isPwd("abc12"));
		assertFalse(RegexUtils.isPwd2("abc_123"));
		// isPwd2 has a higher lower bound: seven characters fail, eight pass.
		assertTrue(RegexUtils.isPwd2("abc_1234"));
	}

	@Test
	public void parameterArrayKeepsOneObjectPerMap() {
		Map<String, Object> first = new LinkedHashMap<String, Object>();
		first.put("pwd", "123456");
		Map<String, Object> second = new LinkedHashMap<String, Object>();
		second.put("st", "171221182530");
		// Each map becomes its own object, in argument order; LinkedHashMap keeps the keys in
		// insertion order.
		JSONArray array = new JsonUtils().baseArrayParam(first, second);
		assertEquals("[{\"pwd\":\"123456\"},{\"st\":\"171221182530\"}]", array.toJSONString());
	}
}
