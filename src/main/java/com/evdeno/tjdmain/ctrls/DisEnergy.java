/*
 * Estimates walking distance and calories from steps, height and weight: height selects a step
 * length from a table, distance scales steps by it, and calories build on that distance.
 */
package com.evdeno.tjdmain.ctrls;

public class DisEnergy {
	public static int getStepLegthWithHeight(int height) {
		int tempHei = height;

		int HeightBuf[] =  { 50, 60, 70, 80, 90, 100, 110, 120, 130, 140, 150, 160, 170, 180, 190 };
		int stepLengthBuf[] =  { 20, 22, 25, 29, 33, 37, 40, 44, 48, 51, 55, 59, 62, 66, 70 };
		int stepLength;
		int i;

		// Heights clamp to 50..190 and round up to the next multiple of 10, so 173 becomes 180 and
		// gives 66.
		if (tempHei < 50) tempHei = 50;
		else if (tempHei > 190) tempHei = 190;
		else if (tempHei % 10 != 0) tempHei = (tempHei / 10 + 1) * 10;

		for (i = 0; i < (15); i++)
		{
			if (tempHei == HeightBuf[i]) break;
		}
		stepLength = stepLengthBuf[i];

		return stepLength;
	}

	/**
	 * 返回值为米
	 * */
	public static int getDistanceWithStep(int step, int height) {
		int Distance;

		int stepLength;
		stepLength = getStepLegthWithHeight( height );

		Distance = step * stepLength;
		// Rounds on the tens digit before dividing by 100: 1000 steps × 66 = 66000, which gives
		// 660.
		if(Distance/10%10 > 4) {
			Distance += 100;
		}
		Distance = Distance/100;

		return Distance;
	}

	public static int getCalorieWithSteps( int step, int height, int weight )
	{
		int Distance;

		int Calorie;
		Distance = getDistanceWithStep(step, height);
		Calorie = weight * 6 * Distance & ~0;
		if( Calorie%10 > 4) {
			Calorie += 10;
		}
		return ( Calorie/10 );
	}
}
