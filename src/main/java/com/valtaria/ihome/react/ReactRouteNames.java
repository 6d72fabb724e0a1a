/*
 * Route name constants gathered so every caller uses the same spelling of each name.
 */
package com.valtaria.ihome.react;

public class ReactRouteNames {
    public static final String SERVICE_VC = "RentAndSaleServiceVC";
    public static final String MY_RENT_AND_SALES_VC = "MyRentAndSalesVC";
    public static final String MY_COLLECTIONS_VC = "MyCollectionsVC";
    public static final String RENT_AND_SALE_DETAIL = "RentAndSaleDetail";
}
