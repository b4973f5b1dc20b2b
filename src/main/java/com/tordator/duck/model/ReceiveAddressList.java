/*
 * Keeps a list of addresses with the default entry at index 0. add and sortListWhenItemDataChanged
 * clear the flag on the previous default when a new one appears, and initData loads every item
 * through add and then sorts.
 */
package com.tordator.duck.model;

import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class ReceiveAddressList extends ArrayList<ReceiveAddressItem> {

	//addrdef=1才为默认地址，并且确保为第一位
	private void sortList() {
		// Moves the first item whose addrdef is "1" to index 0. The break is needed because
		// changing the list inside for-each would throw ConcurrentModificationException on the
		// next step.
		for (ReceiveAddressItem receiveAddressItem : this) {
			if ("1".equals(receiveAddressItem.getAddrdef())) {
				remove(receiveAddressItem);
				add(0, receiveAddressItem);
				break;
			}
		}
	}

	public ReceiveAddressItem getTargetItem(String id) {
		for (ReceiveAddressItem receiveAddressItem : this) {
			// id must be non-null because equals is called on it; items whose id is null are
			// skipped.
			if (id.equals(receiveAddressItem.getId())) {
				return receiveAddressItem;
			}
		}
		return null;
	}

	public void initData(JSONArray jsonArray) {
		for (int i = 0; i < jsonArray.length(); i++) {
			try {
				// Each element goes through add, so a later default clears the earlier one's flag.
				// Elements that fail to parse are skipped.
				ReceiveAddressItem item = ReceiveAddressItem.compileItem(jsonArray.getJSONObject(i));
				if (item != null) {
					add(item);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		sortList();
	}

	//添加项
	@Override
	public boolean add(ReceiveAddressItem receiveAddressItem) {
		// A new default clears the first existing default flag and goes to index 0, while other
		// items are appended. For example, adding default C to [A(default), B] gives [C, A, B]
		// with A's addrdef null.
		if (receiveAddressItem.isDefault()) {
			for (ReceiveAddressItem item : this) {
				if (item.isDefault()) {
					item.setAddrdef(null);
					break;
				}
			}
			super.add(0, receiveAddressItem);
			return true;
		} else {
			return super.add(receiveAddressItem);
		}
	}

	public void sortListWhenItemDataChanged(ReceiveAddressItem item) {
		if (item.isDefault()) {
			for (ReceiveAddressItem sourceItem : this) {
				// Skips the changed item itself so only the old default loses its flag; sortList
				// then moves the new default to the front.
				if (sourceItem.isDefault() && sourceItem != item) {
					sourceItem.setAddrdef(null);
					break;
				}
			}
			sortList();
		}
	}

	public ReceiveAddressItem getDefaultAddressItem() {
		for (ReceiveAddressItem addressItem : this) {
			if ("1".equals(addressItem.getAddrdef())) {
				return addressItem;
			}
		}
		return null;
	}

	public String toJsonString() {
		Gson gson = new Gson();
		return gson.toJson(this);
	}
}
