/*
 * Serializable goods category with its goods list; the fixed serialVersionUID keeps stored forms
 * readable after compatible class changes.
 */
package com.tordator.duck.model;

import java.io.Serializable;
import java.util.List;

public class GoodsCategoryBean implements Serializable {

	private static final long serialVersionUID = -7060210544600464481L;
	public String cata_id, cata_name, cata_status, cata_sort, image;

    public List<ShopGoodsBean> shopGoods_List;
}
