/*
 * Parses an XML stream with the DOM parser into a new HRV. It visits every element below the root
 * in document order and adds each known element's description attribute to the matching list of
 * the result. Elements with other names are skipped, and any failure while parsing is rethrown as
 * an IllegalStateException that keeps the cause.
 */
package com.jalvavan.ecg.util;

import com.jalvavan.ecg.hrv.model.FatigueLevel;
import com.jalvavan.ecg.hrv.model.HRV;
import com.jalvavan.ecg.hrv.model.HrvResult;
import com.jalvavan.ecg.hrv.model.MentalStressLevel;
import com.jalvavan.ecg.hrv.model.SympatheticBalanceLevel;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Reads the HRV description file:
 * <pre>
 * &lt;hrv&gt;&lt;hrvResult&gt;
 *   &lt;mentalStressLevel description="..."/&gt; ...
 *   &lt;fatigueLevel description="..."/&gt; ...
 *   &lt;sympatheticBalanceLevel description="..."/&gt; ...
 * &lt;/hrvResult&gt;&lt;/hrv&gt;
 * </pre>
 * Each scale's levels are listed from the lowest band to the highest, in document order.
 */
public class XmlHrvLoader {

    public static HRV parse(InputStream in) {
        try {
            Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
            HRV hrv = new HRV();
            HrvResult r = hrv.getHrvResult();
            // "*" matches every descendant element at any depth in document order. Levels are
            // found even outside hrvResult, and each list keeps the file's order.
            NodeList all = root.getElementsByTagName("*");
            for (int i = 0; i < all.getLength(); i++) {
                Node n = all.item(i);
                // The cast holds because the "*" list contains only elements.
                String d = ((Element) n).getAttribute("description");
                switch (n.getNodeName()) {
                    case "mentalStressLevel":
                        r.getMentalStressLevels().add(new MentalStressLevel(d));
                        break;
                    case "fatigueLevel":
                        r.getFatigueLevels().add(new FatigueLevel(d));
                        break;
                    case "sympatheticBalanceLevel":
                        r.getSympatheticBalanceLevels().add(new SympatheticBalanceLevel(d));
                        break;
                }
            }
            return hrv;
        } catch (Exception e) {
            // Callers get one unchecked exception type for parser setup, I/O and malformed XML
            // alike.
            throw new IllegalStateException("HRV description file unreadable", e);
        }
    }
}
