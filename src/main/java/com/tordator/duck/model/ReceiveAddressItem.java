/*
 * Models one delivery address as private strings. compileItem builds an item from a JSONObject,
 * compareTo orders items by id, and getJsonString turns an item back into JSON with Gson. Whether
 * an item is the default address depends only on addrdef being "1".
 */
package com.tordator.duck.model;

import com.google.gson.Gson;

import org.json.JSONObject;

public class ReceiveAddressItem implements Comparable {
	//地址id
	private String id;
	//电话
	private String mobile;
	//邮政编码
	private String post_code;
	//地址
	private String address;
	//省份
	private String province;
	//城市
	private String city;
	//姓名
	private String name;
	//0为非默认，1修改默认
	private String addrdef;

	/**
	 * Copies each key only when it is present and non-null, so absent keys leave their fields
	 * null. If getString throws, or jsonObject is null, the error is printed and null is returned,
	 * so callers must check the result; ReceiveAddressList.initData does this.
	 */
	public static ReceiveAddressItem compileItem(JSONObject jsonObject) {
		ReceiveAddressItem item = new ReceiveAddressItem();
		try {
			if (!jsonObject.isNull("id")) {
				item.setId(jsonObject.getString("id"));
			}
			if (!jsonObject.isNull("mobile")) {
				item.setMobile(jsonObject.getString("mobile"));
			}
			if (!jsonObject.isNull("post_code")) {
				item.setPost_code(jsonObject.getString("post_code"));
			}
			if (!jsonObject.isNull("address")) {
				item.setAddress(jsonObject.getString("address"));
			}
			if (!jsonObject.isNull("province")) {
				item.setProvince(jsonObject.getString("province"));
			}
			if (!jsonObject.isNull("city")) {
				item.setCity(jsonObject.getString("city"));
			}
			if (!jsonObject.isNull("name")) {
				item.setName(jsonObject.getString("name"));
			}
			if (!jsonObject.isNull("addrdef")) {
				item.setAddrdef(jsonObject.getString("addrdef"));
			}
			return item;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public int compareTo(Object another) {
		// Orders by id as a string, so "10" sorts before "9". Any argument that is not a
		// ReceiveAddressItem gives -1, and a null id on this item throws.
		if (another instanceof ReceiveAddressItem && another != null) {
			return getId().compareTo(((ReceiveAddressItem) another).getId());
		}
		return -1;
	}

	/**
	 * Serializes every non-transient field through a new Gson instance; under Gson defaults, null
	 * fields are left out.
	 */
	public String getJsonString() {
		Gson gson = new Gson();
		return gson.toJson(this);
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getPost_code() {
		return post_code;
	}

	public void setPost_code(String post_code) {
		this.post_code = post_code;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAddrdef() {
		return addrdef;
	}

	public void setAddrdef(String addrdef) {
		this.addrdef = addrdef;
	}

	/**
	 * Only exactly "1" counts; null, "0" or any other value is not default.
	 */
	public boolean isDefault(){
		return "1".equals(addrdef);
	}
}
