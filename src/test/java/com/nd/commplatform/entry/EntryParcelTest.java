/*
 * Checks that five entry classes survive a Parcel round trip. Each value is written with
 * writeToParcel, the parcel is rewound, and the class's CREATOR builds a copy whose fields the
 * test compares with what was set. The shared helper also asserts that reading used up exactly the
 * bytes that writing produced. A difference in field count or order between write and read
 * therefore fails even when the few compared fields happen to match.
 */
package com.nd.commplatform.entry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Parcel;
import android.os.Parcelable;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.ralrazo.start.PhoneRunner;

@RunWith(PhoneRunner.class)
public class EntryParcelTest {
    private static <T extends Parcelable> T roundTrip(T value, Parcelable.Creator<T> creator) {
        Parcel p = Parcel.obtain();
        value.writeToParcel(p, 0);
        // Writing leaves the position at the end of the data, so the parcel must be rewound before
        // createFromParcel reads it.
        p.setDataPosition(0);
        T copy = creator.createFromParcel(p);
        // dataPosition equals dataSize only if the creator read every value writeToParcel wrote:
        // one value too few or too many shows up here.
        assertEquals("everything written is read", p.dataSize(), p.dataPosition());
        p.recycle();
        return copy;
    }

    @Test
    public void creatorsReadWhatWriteToParcelWrote() {
        NdPayRecord pay = new NdPayRecord();
        pay.setOrderId("o-1");
        pay.setProductName("会员");
        pay.setPayChannel("alipay");
        pay.setPayTime("2014-01-02 03:04:05");
        pay.setStatus(2);
        pay.setAmount(6.5);
        // The fields set above run through the round trip and the copy keeps them, including the
        // int status 2 and the double amount 6.5, compared with no tolerance.
        NdPayRecord pay2 = roundTrip(pay, NdPayRecord.CREATOR);
        assertEquals("alipay", pay2.getPayChannel());
        assertEquals("2014-01-02 03:04:05", pay2.getPayTime());
        assertEquals(2, pay2.getStatus());
        assertEquals(6.5, pay2.getAmount(), 0);

        NdPayResultInfo result = new NdPayResultInfo();
        result.success = true;
        result.orderId = "o-2";
        result.transactionId = "t-9";
        result.message = "ok";
        result.totalAmount = 12.0;
        result.extra = "x";
        // NdPayResultInfo is filled through public fields rather than setters, and the string,
        // double and trailing extra fields must come back in the same order.
        NdPayResultInfo result2 = roundTrip(result, NdPayResultInfo.CREATOR);
        assertEquals("t-9", result2.transactionId);
        assertEquals(12.0, result2.totalAmount, 0);
        assertEquals("x", result2.extra);

        NdReChargingRecord charge = new NdReChargingRecord();
        charge.setOrderId("o-3");
        charge.setPayTime("2014-05-06");
        charge.setAmount(30);
        assertEquals("2014-05-06", roundTrip(charge, NdReChargingRecord.CREATOR).getPayTime());

        NdIcon icon = new NdIcon();
        icon.setLocalPath("/sdcard/icon.png");
        NdIcon icon2 = roundTrip(icon, NdIcon.CREATOR);
        assertEquals("/sdcard/icon.png", icon2.getLocalPath());
        // No bitmap was ever set on the icon, so the rebuilt copy must carry none while still
        // keeping the local path.
        assertNull(icon2.getBitmap());

        NdPagination page = new NdPagination();
        page.setPageIndex(3);
        page.setPageSize(20);
        NdPagination page2 = roundTrip(page, NdPagination.CREATOR);
        assertEquals(3, page2.getPageIndex());
        assertEquals(20, page2.getPageSize());
    }
}
