/*
 * Checks the two warning calls of the QWeather facade: the warnings in force for one location ID,
 * and the list of locations with warnings within a range. Each test waits for the parsed bean
 * through an Answer and checks the entry at index 1.
 */
package com.qweather.sdk;

import com.qweather.sdk.bean.base.Range;
import com.qweather.sdk.bean.warning.WarningBean;
import com.qweather.sdk.bean.warning.WarningListBean;
import com.qweather.sdk.view.QWeather;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class WarningJobsTest extends StandIn {

    @Test
    public void warningsOfALocation() throws Exception {
        Answer<WarningBean> answer = new Answer<>();
        QWeather.getWarning(context, "101010100", answer.listener(QWeather.OnResultWarningListener.class));
        WarningBean bean = answer.bean();
        assertEquals(2, bean.getWarningList().size());
        WarningBean.WarningBeanBase warning = bean.getWarningList().get(1);
        assertEquals("10101010020261212100002", warning.getId());
        assertEquals("Cold Wave Yellow Warning", warning.getTitle());
        assertEquals("Yellow", warning.getLevel());
        // The text keeps its embedded newline, so the parser must not trim it or join the lines.
        assertEquals("Strong winds expected.\nKeep away from billboards.", warning.getText());
        assertEquals("Beijing Observatory", warning.getSender());
        // related is absent in this entry and stays null, not an empty string.
        assertEquals(null, warning.getRelated());
        assertEquals("Moderate", warning.getSeverity());
        assertEquals("Yellow", warning.getSeverityColor());
    }

    @Test
    public void locationsWithWarnings() throws Exception {
        Answer<WarningListBean> answer = new Answer<>();
        QWeather.getWarningList(context, Range.CN, answer.listener(QWeather.OnResultWarningListListener.class));
        WarningListBean bean = answer.bean();
        assertEquals("2026-12-12T13:35+08:00", bean.getUpdateTime());
        // The list bean carries its own update time, and its entries hold location IDs rather than
        // full warnings.
        assertEquals(3, bean.getWarningBean().size());
        assertEquals("101020100", bean.getWarningBean().get(1).getLocationId());
    }
}
