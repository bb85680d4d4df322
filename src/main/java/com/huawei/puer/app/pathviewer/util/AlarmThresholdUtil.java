/*
 * Maps integer fault IDs to threshold configuration keys, all under the
 * com.fastreslove.config.threshold prefix. A static initializer fills one private map with 33
 * fixed pairs when the class is initialized, before any lookup can run, and nothing else writes to
 * it. Callers pass a fault ID to the single static lookup and get the key string back, or null
 * when the ID has no entry; no instance is needed.
 */
package com.huawei.puer.app.pathviewer.util;

import java.util.HashMap;
import java.util.Map;

public class AlarmThresholdUtil {
      
      /**
       * Keyed by boxed fault ID and written only by the static block below, so after class
       * initialization it is only read; each of the 33 constants appears as exactly one value.
       */
      private static Map<Integer,String> faultIdToThresholdItemMap = new HashMap<Integer,String>();
      
      /**
       * Key for fault 1001; the single and multiple ONU BIP variants that follow belong to the
       * separate IDs 5007 and 5008, so looking up 1001 never returns either variant.
       */
      private static final String THRESHOLD_ITEM_ONU_BIP = "com.fastreslove.config.threshold.onubip";
      
      private static final String THRESHOLD_ITEM_SINGLE_ONU_BIP = "com.fastreslove.config.threshold.single.onubip";
      
      private static final String THRESHOLD_ITEM_MULTI_ONU_BIP = "com.fastreslove.config.threshold.multi.onubip";
      
      private static final String THRESHOLD_ITEM_ONU_REC_STRONG = "com.fastreslove.config.threshold.onu.recieve.strong";
      
      private static final String THRESHOLD_ITEM_PON_INTERRUPTION = "com.fastreslove.config.threshold.pon.interruption";
      
      private static final String THRESHOLD_ITEM_ONUS_OFFLINE = "com.fastreslove.config.threshold.onus.offline";
      
      private static final String THRESHOLD_ITEM_ONUS_UNSTABLE = "com.fastreslove.config.threshold.onus.unstable";
      
      /**
       * The one-ONU offline and unstable keys map to 5001 and 5003, while their multi-ONU
       * counterparts above map to 5002 and 5004.
       */
      private static final String THRESHOLD_ITEM_ONE_ONU_OFFLINE = "com.fastreslove.config.threshold.onu.offline";
      
      private static final String THRESHOLD_ITEM_ONE_ONU_UNSTABLE = "com.fastreslove.config.threshold.onu.unstable";
      
      private static final String THRESHOLD_ITEM_TX_POWER_ABNORMAL = "com.fastreslove.config.threshold.tx.power.abnormal";
      
      private static final String THRESHOLD_ITEM_RX_POWER_ABNORMAL = "com.fastreslove.config.threshold.rx.power.abnormal";
      
      private static final String THRESHOLD_ITEM_OLT_ETH_CHANGE = "com.fastreslove.config.threshold.olt.eth.change";
      
      private static final String THRESHOLD_ITEM_PON_MODULE_FAULT = "com.fastreslove.config.threshold.pon.module.fault";
      
      private static final String THRESHOLD_ITEM_PACKET_LOSS = "com.fastreslove.config.threshold.packet.loss";
      
      private static final String THRESHOLD_ITEM_TX_USAGE = "com.fastreslove.config.threshold.tx.usage";
      
      private static final String THRESHOLD_ITEM_RX_USAGE = "com.fastreslove.config.threshold.rx.usage";
      
      /**
       * TX maps to 1034 and RX to 1048; the IDs are not adjacent, so neither can be worked out
       * from the other.
       */
      private static final String THRESHOLD_OLT_SECOND_TX_BANDWIDTH_USAGE = "com.fastreslove.config.threshold.olt.second.tx.bandwidth.usage";
      
      private static final String THRESHOLD_OLT_SECOND_RX_BANDWIDTH_USAGE = "com.fastreslove.config.threshold.olt.second.rx.bandwidth.usage";
      
      private static final String THRESHOLD_ROGUE_ONT = "com.fastreslove.config.threshold.rogue";
      
      private static final String THRESHOLD_OLT_ETH_PORT_INTERRUPTED = "com.fastreslove.config.threshold.olt.eth.port.interrupted";
      
      private static final String THRESHOLD_EMS_DISCONNECTED_FROM_OLT = "com.fastreslove.config.threshold.ems.disconnected.from.olt";
      
      private static final String THRESHOLD_OLT_POWER_SUPPLY_MODULE_FAULTY = "com.fastreslove.config.threshold.olt.power.supply.module.faulty";

      private static final String THRESHOLD_OLT_LINE_CARD_FAULTY = "com.fastreslove.config.threshold.olt.line.card.faulty";
      
      private static final String THRESHOLD_OLT_FAN_FAULTY = "com.fastreslove.config.threshold.olt.fan.faulty";
      
      private static final String THRESHOLD_OLT_CLOCK_FAULTY = "com.fastreslove.config.threshold.olt.clock.faulty";
      
      private static final String THRESHOLD_OLT_ENVIROMENT_MONITORING_MODULE_UNIT_FAULTY = "com.fastreslove.config.threshold.olt.enviroment.monitoring.module.unit.faulty";
      
      /**
       * Weak RX optical power maps to 1058 for a single ONT and to 1059 for multiple ONTs.
       */
      private static final String THRESHOLD_WEAK_RX_OPTICAL_POWER_OF_A_SINGLE_ONT = "com.fastreslove.config.threshold.weak.rx.optical.power.of.a.single.ont";

      private static final String THRESHOLD_WEAK_RX_OPTICAL_POWER_OF_MULTIPLES_ONTS = "com.fastreslove.config.threshold.weak.rx.optical.power.of.multiples.onts";
      
      /**
       * The ETH, OLT and ONT overflow prediction keys map to the consecutive IDs 1060, 1061 and
       * 1062.
       */
      private static final String THRESHOLD_PREDICT_ETH_OVERFLOW = "com.fastreslove.config.threshold.predict.eth.overflow";
      
      private static final String THRESHOLD_PREDICT_OLT_OVERFLOW = "com.fastreslove.config.threshold.predict.olt.overflow";
     
      private static final String THRESHOLD_PREDICT_ONT_OVERFLOW = "com.fastreslove.config.threshold.predict.ont.overflow";
      
      /**
       * The single- and multiple-ONT attenuation keys map to 5009 and 5010, the last two entries
       * put in the static block.
       */
      private static final String THRESHOLD_SIGNLE_ONT_OPTICAL_ATTENUATION = "com.fastreslove.config.threshold.optical.attenuation.of.single.ont";
      
      private static final String THRESHOLD_MULT_ONT_OPTICAL_ATTENUATION = "com.fastreslove.config.threshold.optical.attenuation.of.multiples.onts";

    
    
     static {
         
         // Each put uses a distinct ID, so all 33 entries survive; a repeated ID would make
         // HashMap.put replace the earlier key without any error.
         faultIdToThresholdItemMap.put(1001, THRESHOLD_ITEM_ONU_BIP);
         faultIdToThresholdItemMap.put(5007, THRESHOLD_ITEM_SINGLE_ONU_BIP);
         faultIdToThresholdItemMap.put(5008, THRESHOLD_ITEM_MULTI_ONU_BIP);
         faultIdToThresholdItemMap.put(1005, THRESHOLD_ITEM_ONU_REC_STRONG);
         faultIdToThresholdItemMap.put(1049, THRESHOLD_ITEM_PON_INTERRUPTION);
         faultIdToThresholdItemMap.put(5002, THRESHOLD_ITEM_ONUS_OFFLINE);
         faultIdToThresholdItemMap.put(5004, THRESHOLD_ITEM_ONUS_UNSTABLE);
         faultIdToThresholdItemMap.put(5001, THRESHOLD_ITEM_ONE_ONU_OFFLINE);
         faultIdToThresholdItemMap.put(5003, THRESHOLD_ITEM_ONE_ONU_UNSTABLE);
         // TX power maps to 1042 and RX power to 1041, the reverse of their declaration order.
         faultIdToThresholdItemMap.put(1042, THRESHOLD_ITEM_TX_POWER_ABNORMAL);
         faultIdToThresholdItemMap.put(1041, THRESHOLD_ITEM_RX_POWER_ABNORMAL);
         faultIdToThresholdItemMap.put(1013, THRESHOLD_ITEM_OLT_ETH_CHANGE);
         faultIdToThresholdItemMap.put(1020, THRESHOLD_ITEM_PON_MODULE_FAULT);
         faultIdToThresholdItemMap.put(1047, THRESHOLD_ITEM_PACKET_LOSS);
         faultIdToThresholdItemMap.put(1045, THRESHOLD_ITEM_TX_USAGE);
         faultIdToThresholdItemMap.put(1046, THRESHOLD_ITEM_RX_USAGE);
         faultIdToThresholdItemMap.put(1034, THRESHOLD_OLT_SECOND_TX_BANDWIDTH_USAGE);
         faultIdToThresholdItemMap.put(1048, THRESHOLD_OLT_SECOND_RX_BANDWIDTH_USAGE);
         // IDs 1050 through 1062 map one-to-one, in order, to the next thirteen constants.
         faultIdToThresholdItemMap.put(1050, THRESHOLD_ROGUE_ONT);
         faultIdToThresholdItemMap.put(1051, THRESHOLD_OLT_ETH_PORT_INTERRUPTED);
         faultIdToThresholdItemMap.put(1052, THRESHOLD_EMS_DISCONNECTED_FROM_OLT);
         faultIdToThresholdItemMap.put(1053, THRESHOLD_OLT_POWER_SUPPLY_MODULE_FAULTY);
         faultIdToThresholdItemMap.put(1054, THRESHOLD_OLT_LINE_CARD_FAULTY);
         faultIdToThresholdItemMap.put(1055, THRESHOLD_OLT_FAN_FAULTY);
         faultIdToThresholdItemMap.put(1056, THRESHOLD_OLT_CLOCK_FAULTY);
         faultIdToThresholdItemMap.put(1057, THRESHOLD_OLT_ENVIROMENT_MONITORING_MODULE_UNIT_FAULTY);
         faultIdToThresholdItemMap.put(1058, THRESHOLD_WEAK_RX_OPTICAL_POWER_OF_A_SINGLE_ONT);
         faultIdToThresholdItemMap.put(1059, THRESHOLD_WEAK_RX_OPTICAL_POWER_OF_MULTIPLES_ONTS);
         faultIdToThresholdItemMap.put(1060, THRESHOLD_PREDICT_ETH_OVERFLOW);
         faultIdToThresholdItemMap.put(1061, THRESHOLD_PREDICT_OLT_OVERFLOW);
         faultIdToThresholdItemMap.put(1062, THRESHOLD_PREDICT_ONT_OVERFLOW);
         faultIdToThresholdItemMap.put(5009, THRESHOLD_SIGNLE_ONT_OPTICAL_ATTENUATION);
         faultIdToThresholdItemMap.put(5010, THRESHOLD_MULT_ONT_OPTICAL_ATTENUATION);
     }
     
     /**
      * Instances carry no state; every member that callers use is static.
      */
     public AlarmThresholdUtil() {
         super();
     }
     
     /**
      * Autoboxes faultId and reads the map: 1041 returns the rx.power.abnormal key, while 1043
      * returns null because no entry exists, so callers must handle null.
      */
     public static String getThresholdItemByFaultId(int faultId) {
         return faultIdToThresholdItemMap.get(faultId);
     }

}
