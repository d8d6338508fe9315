package com.evmevo.tbk.oilmanager.utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ParserUtilTest {
    /** The first number inside a text, or "". */
    @Test
    public void numbers() {
        List<String> got = new ArrayList<>();
        // null gives "", the same as a text with no number.
        for (String s : new String[]{"1200元", "约12.5吨", "运费：1500.0元，2车", "元", null}) {
            got.add(ParserUtil.getNumbers(s));
        }
        // Only the first number is taken: 1500.0 rather than the later 2. The decimal part is kept
        // as written.
        assertEquals(Arrays.asList("1200", "12.5", "1500.0", "", ""), got);
    }

    /** All seven order states, and anything else. */
    @Test
    public void stateNames() {
        List<String> got = new ArrayList<>();
        // "7" is one past the seven states 0..6.
        for (String s : new String[]{"0", "1", "2", "3", "4", "5", "6", "7", null}) {
            got.add(ParserUtil.getStateByReserve(s));
        }
        assertEquals(Arrays.asList("待审核", "审核中", "运输中", "已付款", "已完成", "已取消", "采购中", "未知状态", "未知状态"), got);
    }

    /** The crude index's update time: parsed with seconds, shown to the minute; bad input gives "". */
    @Test
    public void dates() {
        // Seconds are dropped, not rounded: 18:30:59 shows as 18:30.
        assertEquals("2024-05-20 18:30", ParserUtil.dateToStr(ParserUtil.getFormatDateByString("2024-05-20 18:30:59")));
        // A date in another pattern gives "" rather than throwing.
        assertEquals("", ParserUtil.dateToStr(ParserUtil.getFormatDateByString("20.05.2024")));
        assertEquals("", ParserUtil.dateToStr(ParserUtil.getFormatDateByString(null)));
    }
}
