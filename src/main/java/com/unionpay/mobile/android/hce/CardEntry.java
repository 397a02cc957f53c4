/*
 * Holds one card parsed from a JSON object and exposes it through CardInfo, together with the tag,
 * bank service and connection the caller supplies. The constructor copies the num, name, type and
 * instNum strings and maps type to a category name through the CardTypes constants. The package
 * name is not read from the JSON; it is set afterwards, and num can also be replaced later.
 */
package com.unionpay.mobile.android.hce;

import android.content.ServiceConnection;

import com.unionpay.mobile.android.hce.service.IHCEBankService;
import com.unionpay.mobile.android.model.CardInfo;
import com.unionpay.mobile.android.utils.JsonUtils;

import org.json.JSONObject;

public final class CardEntry implements CardInfo {
	
	private String num;
	private String name;
	private String category;
	private String type;
	private String instNum;
	private String tag;
	private IHCEBankService bankService;
	private ServiceConnection connection;
	private boolean fromList;
	private String pkgName;
	
	public CardEntry(JSONObject js, String tag, IHCEBankService bankService, ServiceConnection connection) {
		this(js, tag, bankService, connection, false);
	}
	
	/**
	 * fromList marks entries built from a card list callback; CardListHandler passes true there
	 * with null tag, service and connection.
	 */
	public CardEntry(JSONObject js, String tag, IHCEBankService bankService, ServiceConnection connection, boolean fromList) {

		this.fromList = fromList;

		num = JsonUtils.getString(js, "num");
		name = JsonUtils.getString(js, "name");
		type = JsonUtils.getString(js, "type");
		String cardType = JsonUtils.getString(js, "type");
		// A type that matches none of the four CardTypes constants gets an empty category string
		// rather than null.
		if (CardTypes.FIRST_TYPE.equals(cardType))
			category = CardTypes.FIRST_TYPE_NAME;
		else if (CardTypes.SECOND_TYPE.equals(cardType))
			category = CardTypes.SECOND_TYPE_NAME;
		else if (CardTypes.THIRD_TYPE.equals(cardType))
			category = CardTypes.THIRD_TYPE_NAME;
		else if (CardTypes.FOURTH_TYPE.equals(cardType))
			category = CardTypes.FOURTH_TYPE_NAME;
		else
			category = "";

		instNum = JsonUtils.getString(js, "instNum");
		this.tag = tag;
		this.bankService = bankService;
		this.connection = connection;
	}
	
	@Override
	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}

	@Override
	public String getName() {
		return name;
	}

	public void setPkgName(String pkgName) {
		this.pkgName = pkgName;
	}

	@Override
	public String getCategory() {
		return category;
	}

	@Override
	public String getType() {
		return type;
	}

	@Override
	public String getInstNum() {
		return instNum;
	}

	public String getTag() {
		return tag;
	}

	public IHCEBankService getBankService() {
		return bankService;
	}

	public ServiceConnection getConnection() {
		return connection;
	}

	public boolean isFromList() {
		return fromList;
	}

	public String getPkgName() {
		return pkgName;
	}

}
