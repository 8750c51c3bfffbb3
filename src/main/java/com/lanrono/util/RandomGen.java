/*
 * Gives random ints, floats, booleans and two-way picks, all drawn from one Random shared by every
 * instance.
 */
package com.lanrono.util;

import java.util.Random;

public class RandomGen {

	private static final Random RANDOM = new Random();
	
	public int getBetween(int min, int max){
		// Both ends are inclusive: min 2 and max 5 give nextInt(4) + 2, so 2 to 5. When max is
		// below min, the bound is zero or negative and nextInt throws IllegalArgumentException.
		int randomNum = RANDOM.nextInt((max - min) + 1) + min;
		return randomNum;
	}
	
	public float getBetween(float min, float max){
		// The result falls in [min, max) because nextFloat never returns 1.
		float randomNum = min + RANDOM.nextFloat() * (max - min);
		return randomNum;
	}
	
	public int getTwo(int numA, int numB){
		int result = getBetween(0, 1);
		int returnNum;
		
		if(result == 0){
			returnNum = numA;
		}else{
			returnNum = numB;
		}
		
		return returnNum;
	}
	
	public float getTwo(float numA, float numB){
		int result = getBetween(0, 1);
		float returnNum;
		
		if(result == 0){
			returnNum = numA;
		}else{
			returnNum = numB;
		}
		
		return returnNum;
	}
	
	public boolean getBoolean(){
		boolean isValue = false;
		int result = getBetween(0, 1);
		if(result == 0){
			isValue = false;
		}else{
			isValue = true;
		}
		return isValue;
	}
	
	public float nextFloat(){
		return RANDOM.nextFloat();
	}
}
