/*
 * Supplies drawable resource ids for the empty and network-error states; implementers may override
 * either default.
 */
package com.ralbetec.jalnoren.eshop.interfaces;

import com.ralbetec.jalnoren.eshop.R;

public interface IErrorRes {
    default int getEmptyRes(){
        return R.drawable.eshop_icon_error;
    }
    default int getErrorRes(){
        return R.drawable.eshop_icon_network_error;
    }
}
