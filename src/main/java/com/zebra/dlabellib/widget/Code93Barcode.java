/*
 * Turns a string into Code 93 modules. CalculateCode93 finds each character's row through getIndex
 * and appends its nine-module pattern. It weights the row values into the two modulo-47 check
 * characters, C and K, and frames the result with START_PATTERN and END_PATTERN. The returned list
 * holds one 0 (space) or 1 (bar) per module.
 */
package com.zebra.dlabellib.widget;

import java.util.ArrayList;
import java.util.List;

public class Code93Barcode {
	
	/**
	 * Each row holds a value, a character and a pattern. The value equals the row index, so a
	 * check sum taken modulo 47 (0 to 46) indexes its own row directly.
	 */
	private static final String[][] CODE93 = {
			{"0", "0", "100010100"},
			{"1", "1", "101001000"},
			{"2", "2", "101000100"},
			{"3", "3", "101000010"},
			{"4", "4", "100101000"},
			{"5", "5", "100100100"},
			{"6", "6", "100100010"},
			{"7", "7", "101010000"},
			{"8", "8", "100010010"},
			{"9", "9", "100001010"},
			{"10", "A", "110101000"},
			{"11", "B", "110100100"},
			{"12", "C", "110100010"},
			{"13", "D", "110010100"},
			{"14", "E", "110010010"},
			{"15", "F", "110001010"},
			{"16", "G", "101101000"},
			{"17", "H", "101100100"},
			{"18", "I", "101100010"},
			{"19", "J", "100110100"},
			{"20", "K", "100011010"},
			{"21", "L", "101011000"},
			{"22", "M", "101001100"},
			{"23", "N", "101000110"},
			{"24", "O", "100101100"},
			{"25", "P", "100010110"},
			{"26", "Q", "110110100"},
			{"27", "R", "110110010"},
			{"28", "S", "110101100"},
			{"29", "T", "110100110"},
			{"30", "U", "110010110"},
			{"31", "V", "110011010"},
			{"32", "W", "101101100"},
			{"33", "X", "101100110"},
			{"34", "Y", "100110110"},
			{"35", "Z", "100111010"},
			{"36", "-", "100101110"},
			{"37", ".", "111010100"},
			{"38", " ", "111010010"},
			{"39", "$", "111001010"},
			{"40", "/", "101101110"},
			{"41", "+", "101110110"},
			{"42", "%", "110101110"},
			{"43", "($)", "100100110"},
			{"44", "(%)", "111011010"},
			{"45", "(/)", "111010110"},
			{"46", "(+)", "100110010"},
			{"-", "*", "101011110"}
	};
	
	/**
	 * Same modules as the "*" row.
	 */
	public static final int[] START_PATTERN = {
			1, 0, 1, 0, 1, 1, 1, 1, 0
		};
	
	/**
	 * The "*" modules followed by one closing bar.
	 */
	public static final int[] END_PATTERN = {	
			1, 0, 1, 0, 1, 1, 1, 1, 0, 1
		};
	
	/**
	 * Only the first character is read, and an empty string throws
	 * StringIndexOutOfBoundsException. Any unmatched character, lowercase letters included, maps
	 * to 0 and is encoded as "0".
	 */
	public static int getIndex(String code){
		char c = code.charAt(0);
		int index = 0;
		int a = 0;
		
		if (c <= '9' && c >= '0'){
			a = c - '0';
		}
		else if(c <= 'Z' && c >= 'A'){
			a = c - 'A' + 10;
		}
		else{
			switch (code) {
			case "-":
				a = 36;
				break;
			case ".": a = 37; break;
			case " ": a = 38; break;
			case "$": a = 39; break;
			case "/": a = 40; break;
			case "+": a = 41; break;
			case "%": a = 42; break;
			default:
				break;
			}
		}
		
		index = a;
		
		return index;
	}
	
	/**
	 * Returns 9 + 9 × (length + 2) + 10 modules, so "AB" gives 55.
	 */
	public static List<Integer> CalculateCode93(String str){
		
		List<Integer> code = new ArrayList<Integer>();
	
		for (int a : START_PATTERN) {
			code.add(a);
		}
		
		String barcode = "";
		
		int totalForCheck = 0, totalForCheckK = 0;
		
		for (int i = 0, len = str.length(); i < len; ++i) {
			
			String _char = str.charAt(i) + "";
			
			int weight = getIndex(_char); 
			
			String pattern = CODE93[weight][0];

			barcode += CODE93[weight][2];

			// C weights count 1, 2, ... from the last character and wrap after 20; K weights count
			// from C itself at 1 and wrap after 15.
			totalForCheck += Integer.parseInt(pattern) * ((len - i - 1) % 20 + 1);
			
			totalForCheckK += Integer.parseInt(pattern) * ((len - i) % 15 + 1);
			
		}
		
		// check characters C and K
		int c8 = totalForCheck % 47;

		// For "AB" (values 10 and 11), C totals 10*2 + 11*1 = 31, so row 31, "V", is appended.
		barcode += CODE93[c8][2];

		// C itself takes weight 1 in K: 10*3 + 11*2 + 31 = 83, and 83 % 47 = 36, the row for "-".
		int k8 = (totalForCheckK + c8) % 47;

		barcode += CODE93[k8][2];
		
		for (int i = 0; i < barcode.length(); ++i) {

			// Subtracting '0' turns each digit character into the int 0 or 1.
			code.add(barcode.charAt(i) - '0');
		}

		for (int a : END_PATTERN) {
			code.add(a);
		}

		return code;
	}
	
}
