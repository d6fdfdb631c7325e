package br.evdalin.ft.mra;

import java.awt.Color;
import java.awt.color.ColorSpace;
import java.awt.color.ICC_ColorSpace;
import java.awt.color.ICC_Profile;

/**
 * Maps a numeric value to a color by linear interpolation between two or three anchor colors,
 * whose components are taken in sRGB.
 */
public class Palette {
	private Color minColor;
	private Color maxColor;
	private Color middleColor;
	private float[] minColorRGB;
	private float[] maxColorRGB;
	private float[] middleColorRGB;
	private double minValue;
	private double maxValue;
	private double middleValue;
	private boolean hasMiddleValue;
	private final ColorSpace colorSpace = new ICC_ColorSpace(ICC_Profile.getInstance(ColorSpace.CS_sRGB));

	/**
	 * Create an instance of Palette representing a need for drawing a matrix with 3 colors
	 * @param minColor The minimum value color
	 * @param middleColor The right value "in the middle"
	 * @param maxColor The maximum value color
	 * @param minValue The minimum value on the matrix
	 * @param middleValue The element represented by middleColor
	 * @param maxValue The maximum value on the matrix
	 */
	public Palette(Color minColor, Color middleColor, Color maxColor, double minValue, double middleValue, double maxValue)
	{
		this.minColor = minColor;
		// Components are read here, and again by setMinColor, setMiddleColor and setMaxColor.
		this.minColorRGB = minColor.getColorComponents(colorSpace, null);
		this.maxColor = maxColor;
		this.maxColorRGB = maxColor.getColorComponents(colorSpace, null);
		this.minValue = minValue;
		this.maxValue = maxValue;
		// A null middle color selects the two-color mode, and the middle value argument is then
		// ignored.
		if( middleColor != null ){
			this.hasMiddleValue = true;
			this.middleColor = middleColor;
			this.middleColorRGB = middleColor.getColorComponents(colorSpace, null);
			this.middleValue = middleValue;
		}else{
			this.hasMiddleValue = false;
		}
	}

	/**
	 * Create an instance of Palette representing a need for drawing a matrix with 3 colors
	 * @param minColor The minimum value color
	 * @param middleColor The right value "in the middle"
	 * @param maxColor The maximum value color
	 * @param matrix The matrix to be drawn
	 */
	public Palette(Color minColor, Color middleColor, Color maxColor, IMatrix matrix)
	{
		this.minColor = minColor;
		this.minColorRGB = minColor.getColorComponents(colorSpace, null);
		this.maxColor = maxColor;
		this.maxColorRGB = maxColor.getColorComponents(colorSpace, null);
		this.minValue = matrix.getMinValue();
		this.maxValue = matrix.getMaxValue();
		if( middleColor != null ){
			this.hasMiddleValue = true;
			this.middleColor = middleColor;
			this.middleColorRGB = middleColor.getColorComponents(colorSpace, null);
			// The middle anchor is the matrix mean, not the midpoint of min and max, so the two
			// halves of the gradient can cover ranges of different width.
			this.middleValue = matrix.getMeanValue();
		}else{
			this.hasMiddleValue = false;
		}
	}

	/**
	 * Create an instance of Palette representing a need for drawing a matrix with only 2 colors
	 * @param minColor The minimum value color
	 * @param maxColor The maximum value color
	 * @param minValue The minimum value on the matrix
	 * @param maxValue The maximum value on the matrix
	 */
	public Palette(Color minColor, Color maxColor, double minValue, double maxValue)
	{
		// The 0.0 middle value is never read, because a null middle color leaves hasMiddleValue
		// false.
		this( minColor, null, maxColor, minValue, 0.0, maxValue );
	}

	/**
	 * Create a copy of another Palette
	 * @param p The palette to be copied
	 */
	public Palette(Palette p)
	{
		this.hasMiddleValue = p.hasMiddleValue;
		this.minValue = p.minValue;
		this.middleValue = p.middleValue;
		this.maxValue = p.maxValue;
		this.minColor = p.minColor;
		this.middleColor = p.middleColor;
		this.maxColor = p.maxColor;
		this.minColorRGB = p.minColorRGB.clone();
		this.maxColorRGB = p.maxColorRGB.clone();
		// The middle array exists only in three-color mode, so it is cloned only then.
		this.middleColorRGB = this.hasMiddleValue ? p.middleColorRGB.clone() : null;
	}

	/**
	 * Return a color depending on the palette of colors and values
	 * and the particular value.
	 * @param value The value to be colored
	 * @return The color interpolated for the value
	 */
	public Color getColor( double value )
	{
		Color color = null;

		if( !hasMiddleValue ){
			float[] colorRGB = new float[3];
			float alpha = 1.0f;
			// Fraction of the way from minValue to maxValue, for example min 0, max 10, value 2.5
			// gives 0.25. When min equals max the quotient is NaN or infinite. Values outside the
			// range give fractions above 1, and Math.abs turns values below min into positive
			// fractions rather than clamping them.
			float percentage = Math.abs( (float)((value - minValue) / ( maxValue - minValue )) );

			for( int i=0; i<colorRGB.length; i++ )
				colorRGB[i] = minColorRGB[i] + ( maxColorRGB[i] - minColorRGB[i] ) * percentage;

			color = new Color(colorSpace, colorRGB, alpha);
		}else{
			float[] colorRGB = new float[3];
			float alpha = 1.0f;

			// Values at or above the middle value blend from the middle color toward the max
			// color, and values below it blend from the min color toward the middle color. For
			// example min 0, middle 5, max 10 and value 7.5 give 0.5 of the way from middle to
			// max.
			if( value >= middleValue )
			{
				// A value at the middle takes the middle color, also when the middle is the maximum.
				float percentage = value == middleValue ? 0 : Math.abs( (float)((value - middleValue) / ( maxValue - middleValue )) );
				for( int i=0; i<colorRGB.length; i++ )
					colorRGB[i] = middleColorRGB[i] + ( maxColorRGB[i] - middleColorRGB[i] ) * percentage;

				color = new Color(colorSpace, colorRGB, alpha);
			}
			else
			{
				float percentage = Math.abs( (float)((value - minValue) / ( middleValue - minValue )) );
				for( int i=0; i<colorRGB.length; i++ )
					colorRGB[i] = minColorRGB[i] + ( middleColorRGB[i] - minColorRGB[i] ) * percentage;

				color = new Color(colorSpace, colorRGB, alpha);
			}
		}
		return color;
	}

	public Color getMinColor() {
		return minColor;
	}

	public void setMinColor(Color minColor) {
		this.minColor = minColor;
		this.minColorRGB = minColor.getColorComponents(colorSpace, null);
	}

	public Color getMaxColor() {
		return maxColor;
	}

	public void setMaxColor(Color maxColor) {
		this.maxColor = maxColor;
		this.maxColorRGB = maxColor.getColorComponents(colorSpace, null);
	}

	public Color getMiddleColor() {
		return middleColor;
	}

	public void setMiddleColor(Color middleColor) {
		this.middleColor = middleColor;
		this.middleColorRGB = middleColor == null ? null : middleColor.getColorComponents(colorSpace, null);
	}

	public double getMinValue() {
		return minValue;
	}

	public void setMinValue(double minValue) {
		this.minValue = minValue;
	}

	public double getMaxValue() {
		return maxValue;
	}

	public void setMaxValue(double maxValue) {
		this.maxValue = maxValue;
	}

	public double getMiddleValue() {
		return middleValue;
	}

	public void setMiddleValue(double middleValue) {
		this.middleValue = middleValue;
	}

	public boolean hasMiddleValue() {
		return hasMiddleValue;
	}

	/**
	 * The middle value is used only while there is a middle color, so a two-color palette stays
	 * two-color until setMiddleColor gives it one.
	 */
	public void setHasMiddleValue(boolean hasMiddleValue) {
		this.hasMiddleValue = hasMiddleValue && middleColorRGB != null;
	}
}
