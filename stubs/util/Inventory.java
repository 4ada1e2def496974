/* Stand-in for the billing helper's inventory: the purchases the user owns, by SKU. */
package util;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Inventory {

	private final Map<String, Purchase> mPurchases = new LinkedHashMap<>();

	Inventory(List<Purchase> owned) {
		for (Purchase purchase : owned) {
			mPurchases.put(purchase.getSku(), purchase);
		}
	}

	public Purchase getPurchase(String sku) {
		return mPurchases.get(sku);
	}

	public List<Purchase> getAllPurchases() {
		return new ArrayList<>(mPurchases.values());
	}
}
