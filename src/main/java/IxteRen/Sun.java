package IxteRen;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * Turns the SkyTimes "HH:MM" strings into epoch millis on the station's UTC date.
 */
public class Sun {
  
  /**
   * Each Sun keeps its own station, date and calendars.
   */
  private String latitude, longitude;
  private long stationDateLong;
  private int zenithMode;
  private double zenithDouble;
  private Calendar stationCal = Calendar.getInstance(), returnCal = Calendar.getInstance();
  private String[] sunTimesStringArray = {"", ""};
  
  public Sun(String latitude, String longitude, long stationDateLong, int zenithMode){
    
    this.latitude = latitude;
    this.longitude = longitude;
    this.stationDateLong = stationDateLong;
    this.zenithMode = zenithMode;
    stationCal.setTimeZone((TimeZone.getTimeZone("Etc/UTC")));
    returnCal.setTimeZone((TimeZone.getTimeZone("Etc/UTC")));
    stationCal.setTimeInMillis(stationDateLong);   
    returnCal.clear();
    
    SkyTimes skyTimes = new SkyTimes();
    sunTimesStringArray = skyTimes.getRiseSetTimes(stationDateLong, latitudeToDouble(latitude), longitudeToDouble(longitude), zenithMode);
  }
  
  public final long computeSunRise(){
    
      String[] sunRiseString = sunTimesStringArray[0].split(":");
      // Empty strings (unknown zenithMode) make parseInt throw. The Calendar is lenient, so
      // "24:00" rolls to 0:00 of the next day. MILLISECOND stays 0 from the constructor's clear().
      returnCal.set(stationCal.get(Calendar.YEAR), stationCal.get(Calendar.MONTH), stationCal.get(Calendar.DAY_OF_MONTH), Integer.parseInt(sunRiseString[0]), Integer.parseInt(sunRiseString[1]),0);
      return returnCal.getTimeInMillis();
  }
  
  public final long computeSunSet(){
      String[] sunSetString = sunTimesStringArray[1].split(":");
      returnCal.set(stationCal.get(Calendar.YEAR), stationCal.get(Calendar.MONTH), stationCal.get(Calendar.DAY_OF_MONTH), Integer.parseInt(sunSetString[0]), Integer.parseInt(sunSetString[1]),0);
      return returnCal.getTimeInMillis();

  }
  
  /**
   * Degrees come from chars 0-1 and chars 3-4 are added as minutes: "52-30N" gives 52.5. Any
   * "S" negates the value. Inputs shorter than 5 chars throw.
   */
  private static double latitudeToDouble(String latString){
    double result = 0.0;
    
    double dd = Double.parseDouble(latString.substring(0,2));
    double mm = Double.parseDouble(latString.substring(3,5));
    result = dd + (mm/60);
             
    if(latString.contains("S")){
        result *= -1;
    }
    
    return result;
  }
  
  /**
   * Degrees come from chars 0-2 and chars 4-5 are added as minutes: "013-24E" gives 13.4. Any
   * "W" negates the value.
   */
  private static double longitudeToDouble(String longString){
    double result = 0.0;
    
    double ddd = Double.parseDouble(longString.substring(0,3));
    double mm = Double.parseDouble(longString.substring(4,6));
    result = ddd + (mm/60);
    
    if(longString.contains("W")){
        result *= -1;
    }
    
    return result;
  }
  
}
