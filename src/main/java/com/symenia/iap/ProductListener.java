/*
 * Receives parsed product details, or a failure, from one product lookup.
 */
package com.symenia.iap;

import java.util.List;

public interface ProductListener {
    void onProductsLoaded(List<ProductGO> productGOList);
    void onFailure();
}
