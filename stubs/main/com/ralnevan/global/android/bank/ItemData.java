// Stand-in for the Ralnevan platform SDK, which is not rebuilt: it answers from the one in-memory
// Account that a run or a test fills.
package com.ralnevan.global.android.bank;

/** A virtual currency item: price is the amount of currency that it gives. */
public class ItemData {

	private final String id;
	private final String name;
	private final int price;
	private final String longDescription;
	private final String imageUrl;
	private final boolean itemForCash;
	private final double originPrice;
	private final String originPriceLabel;
	private final String originCurrencyLabel;

	public ItemData(String id, String name, int price, String longDescription, String imageUrl, boolean itemForCash,
			double originPrice, String originPriceLabel, String originCurrencyLabel) {
		this.id = id;
		this.name = name;
		this.price = price;
		this.longDescription = longDescription;
		this.imageUrl = imageUrl;
		this.itemForCash = itemForCash;
		this.originPrice = originPrice;
		this.originPriceLabel = originPriceLabel;
		this.originCurrencyLabel = originCurrencyLabel;
	}

	public String getId() { return id; }

	public String getName() { return name; }

	public int getPrice() { return price; }

	public String getLongDescription() { return longDescription; }

	public String getImageUrl() { return imageUrl; }

	public boolean getItemForCash() { return itemForCash; }

	public double getOriginPrice() { return originPrice; }

	public String getOriginPriceLabel() { return originPriceLabel; }

	public String getOriginCurrencyLabel() { return originCurrencyLabel; }
}
