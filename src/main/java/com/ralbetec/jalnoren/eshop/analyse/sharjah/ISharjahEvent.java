/*
 * Defines the contract for recording analytics events, where each call passes a category, an array
 * of event ids and a string-to-string data map, plus string constants callers can use as keys or
 * ids.
 */
package com.ralbetec.jalnoren.eshop.analyse.sharjah;

import java.util.Map;

public interface ISharjahEvent {

    String PRODUCT_ID = "productId";
    String PRODUCT_NAME = "productName";
    String SECTION_CODE = "sectionCode";
    String SELECT_ACTION = "selectAction";
    String STYLE = "style";
    String GOOD_STATE = "goodState";
    String FAIL_MSG = "failMsg";
    String PREVIEW_EXPOSURE = "PreviewExposure";
    String GRATIA_PAY_EXPOSURE = "gratiapayExposure";

    void recordEvent(String category, String[] eventIds, Map<String, String> dataMap);
}
