/*
 * Holds one country's flag drawable name, display name and four speed limits, set once in the
 * constructor and read by the adapter when it draws a row.
 */
package com.zallevio.speedlimits;

public class Country {

    private String flag;
    private String name;
    private int maxVillage;
    private int maxRoad;
    private int maxMotorway;
    private int maxHighway;

    /**
     * Argument order is village, road, motorway, highway. In a call ending (50, 100, 130, 1000),
     * motorway is 130 and highway is 1000.
     */
    public Country(String flag, String name, int maxVillage, int maxRoad, int maxMotorway, int maxHighway) {
        this.maxVillage = maxVillage;
        this.maxHighway = maxHighway;
        this.maxMotorway = maxMotorway;
        this.maxRoad = maxRoad;
        this.name = name;
        this.flag = flag;
    }

    public String getFlag() {
        return this.flag;
    }

    public int getMaxMotorway() {
        return this.maxMotorway;
    }

    public int getMaxVillage() {
        return this.maxVillage;
    }

    public int getMaxHighway() {
        return this.maxHighway;
    }

    public int getMaxRoad() {
        return this.maxRoad;
    }

    public String getName() {
        return this.name;
    }
}
