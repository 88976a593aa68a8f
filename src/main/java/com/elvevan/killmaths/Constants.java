/*
 * Holds the string keys that name each category, plus the ad timing values that FavouritesActivity
 * uses.
 */
package com.elvevan.killmaths;

public interface Constants {
    /**
     * Category names are compared and passed around as these exact strings, which mix underscores,
     * spaces, hyphens and a slash; favourites are stored as the names themselves, so editing a
     * value can change what matches.
     */
    String BILL_SPLIT = "Bill_Split";
    String COMPARE_PRODUCTS = "Compare_Products";
    String TIME_AND_SPEED = "Time_and_Speed";
    String SALARY_HIKE = "Salary_Hike";
    String INTEREST = "Interest";
    String PROFIT_LOSS = "Profit-Loss";
    String DISCOUNT = "Discount";
    String PRICE_CALCULATOR = "Price_Calculator";
    String DIGITAL_STORAGE = "Digital_Storage";
    String BIKE_CAR_MILEAGE = "Bike/Car Mileage Calculator";
    String TIME = "Time";

    String SQUARE = "Square";
    String RECTANGLE = "Rectangle";
    String TRIANGLE = "Triangle";
    String CIRCLE = "Circle";
    String EQUILATERAL_TRIANGLE = "Equilateral_Triangle";
    String ELLIPSE = "Ellipse";
    String PARABOLA = "Parabola";
    String HYPERBOLA = "Hyperbola";
    String CYLINDER = "Cylinder";
    String LINE = "Line";
    String SPHERE = "Sphere";
    String CONE = "Cone";
    String MULTIPLICATION_TABLE = "Multiplication_Table";
    String NEGATIVE_ANGLE_FUNCTIONS = "Negative_Angle_Functions";
    String SINE_COSINE_RULE = "Sine_rule-Cosine_rule";
    String PYTHAGORAS_THEOREM = "Pythagoras_Theorem";
    String SETS = "Sets";
    String PERMUTATION_AND_COMBINATION = "Permutation_and_Combination";
    String COMPLEX_NUMBERS = "Complex_Numbers";
    String ROOTS = "Roots";
    String POWERS = "Powers";
    String LOGS = "Logs";
    String FACTORS = "Factors";
    String PRODUCTS = "Products";
    String BINOMIAL_SERIES = "Binomial_Series";
    String SUMMATIONS = "Summations";
    String ARITHMETIC_SERIES = "Arithmetic_Series";
    String GEOMETRIC_SERIES = "Geometric_Series";
    String POWER_SERIES = "Power_Series";
    String POWER_OF_FUNCTIONS = "Power_of_Functions";
    String PRODUCT_OF_FUNCTIONS = "Product_of_Functions";
    String SUM_OF_FUNCTIONS = "Sum_of_Functions";
    String TRIGNOMETRIC_FUNCTIONS = "Trignometric_Functions";
    String INVERSE_TRIGNOMETRIC_FUNCTIONS = "Inverse_Trignometric_Functions";
    String HYPERBOLIC_FUNCTIONS = "Hyperbolic_Functions";
    String INVERSE_HYPERBOLIC_FUNCTIONS = "Inverse_Hyperbolic_Functions";
    String COMMON_DERIVATIVE = "Common_Derivative";
    String DERIVATIVE_PROPERTIES = "Derivative_Properties";
    String INTEGRATION_PROPERTIES = "Integration_Properties";
    String INTEGRATION_OF_RATIONAL_FUNCTIONS = "Integration_of_Rational_Functions";
    String INTEGRATION_OF_LOGARITHMIC_AND_EXPONENTIAL_FUNCTIONS = "Integration_of_Logarithmic_and_Exponential_Functions";
    String INTEGRATION_OF_TRIGNOMETRIC_FUNCTIONS = "Integration_of_Trignometric_Functions";
    String INTEGRATION_OF_HYPERBOLIC_FUNCTIONS = "Integration_of_Hyperbolic_Functions";
    String COMPOUND_ANGLE_FORMULA = "Compound_Angle_Formulae";
    String LIMITS = "Limits";
    String POINTS = "Points";
    String LENGTH = "Length";
    String MASS = "Mass";
    /**
     * Value in milliseconds: 5 * 60 * 1000 = 300000. showInterstitial shows an ad only when more
     * than this has passed since the last one. The product is computed as an int before it widens
     * to long, which is fine at this size.
     */
    long TIME_INTERVAL_FIVE_MINUTES = 5 * 60 * 1000;
    String SP_AD_TIME = "time";
    /**
     * These four names are matched case-insensitively in FavouritesActivity.startFormulaActivity,
     * where they open calculator dialogs instead of the Formula screen.
     */
    String ECONOMY_CALCULATOR = "Economy Calculator";
    String RUN_RATE_CALCULATOR = "Run Rate Calculator";
    String STRIKE_RATE_CALCULATOR = "Strike Rate Calculator";
    String REQUIRED_RUN_RATE_CALCULATOR = "Required Run Rate Calculator";

    String GENERAL = "General";
    String AREA = "Area";
    String ANGLE = "Angle";

}
