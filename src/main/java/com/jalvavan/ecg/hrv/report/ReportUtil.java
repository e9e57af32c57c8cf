/*
 * Builds a text HRV report from three measured values, using descriptions read from a classpath
 * XML resource. Each value is matched against fixed thresholds to pick one entry from the matching
 * level list, and the three sections are joined with blank lines.
 */
package com.jalvavan.ecg.hrv.report;

import com.jalvavan.ecg.hrv.model.FatigueLevel;
import com.jalvavan.ecg.hrv.model.HRV;
import com.jalvavan.ecg.hrv.model.HrvResult;
import com.jalvavan.ecg.hrv.model.MentalStressLevel;
import com.jalvavan.ecg.hrv.model.SympatheticBalanceLevel;
import com.jalvavan.ecg.util.XmlHrvLoader;

import java.io.InputStream;
import java.util.List;

public class ReportUtil {
	
	 /**
	  * Reads and parses /resource/hrv.xml on every report call, with no caching.
	  */
	 private static HRV loadHrv() {
	        XmlHrvLoader loader = new XmlHrvLoader();
	        InputStream inputStream = loader.getClass().getResourceAsStream("/resource/hrv.xml");
	        HRV e = XmlHrvLoader.parse(inputStream);
	        return e;
	    }

	 public String getHRVAnalysisResult(double mentalPressure,double fatigueValue, double autoNervousBalance)
	    {
	        String result = "";
	        HrvResult hrvResult = loadHrv().getHrvResult();

	        List<MentalStressLevel> s = hrvResult.getMentalStressLevels();
	        List<FatigueLevel> f = hrvResult.getFatigueLevels();
	        List<SympatheticBalanceLevel> a = hrvResult.getSympatheticBalanceLevels();
	        //添加精神压力的信息
	        if (mentalPressure >= 10 && mentalPressure <= 20)
	        {
	            // Each list needs at least three entries, or List.get throws
	            // IndexOutOfBoundsException.
	            result += "精神压力：" + s.get(0).getDescription() + "\r\n\r\n";
	        }
	        else if (mentalPressure > 20 && mentalPressure <= 60)
	        {
	            result += "精神压力：" + s.get(1).getDescription() + "\r\n\r\n";
	        }
	        else if (mentalPressure > 60)
	        {
	            result += "精神压力：" + s.get(2).getDescription() + "\r\n\r\n";
	        }
	        //添加疲劳指数的信息
	        if (fatigueValue >= 10 && fatigueValue <= 20)
	        {
	            result += "疲劳指数：" + f.get(0).getDescription() + "\r\n\r\n";
	        }
	        else if (fatigueValue > 20 && fatigueValue <= 60)
	        {
	            result += "疲劳指数：" + f.get(1).getDescription() + "\r\n\r\n";
	        }
	        else if (fatigueValue > 60)
	        {
	            result += "疲劳指数：" + f.get(2).getDescription() + "\r\n\r\n";
	        }      
	        //添加交感副交感平衡的信息
	        if(autoNervousBalance <= 0.8)
	        {
	            // The last section gets no trailing line break.
	            result += "交感副交感平衡度：" + a.get(2).getDescription();
	        }
	        else if(autoNervousBalance > 0.8 && autoNervousBalance <= 1.5)
	        {
	            result += "交感副交感平衡度：" + a.get(1).getDescription();               
	        }
	        else if(autoNervousBalance > 1.5)
	        {
	            result += "交感副交感平衡度：" + a.get(0).getDescription(); 
	        }            
	        return result;
	    }


}
