/*
 * Derives a device id once, in the constructor, from the IMEI and MAC address plus a fixed salt.
 * When both are empty it falls back to the Android ID, then to a fallback id, hashing whatever is
 * available. When every source is empty it uses a random hash kept in a properties store instead,
 * so the id stays stable across runs once saved. In both cases characters 7 to 24 of the hash go
 * through CharTable and a check character from appendCheckDigit is appended.
 */
package net.zenvenix.android.lib.identity.device;

import android.content.Context;
import android.os.Build;

import java.util.Properties;

import net.zenvenix.android.lib.core.codec.CharTable;
import net.zenvenix.android.lib.core.codec.HashHelper;
import net.zenvenix.android.lib.core.device.DeviceInfo;
import net.zenvenix.android.lib.core.util.PropertiesStore;
import net.zenvenix.android.lib.core.util.RandomHelper;
import net.zenvenix.android.lib.identity.IdentityConstants;

/**
 * 设备ID生成器<br/>
 * 根据本地环境，生成设备ID
 */
public class DeviceIdGenerator {
    private String deviceId;
    
    private String imei = "";
    
    private String macAddress = "";
    
    private String androidId = "";
    
    /**
     * Loaded once when the class initialises and appended to every hash input.
     */
    private static String salt = IdentityConstants.getSalt();

    /**
     * 构造器<br/>
     * 构造设备ID生成器
     * @param context 上下文对象
     */
    public DeviceIdGenerator(Context context) {
        imei = DeviceInfo.getImei(context);
        macAddress = DeviceInfo.getMacAddress(context);
        
        // The blank flags are computed before nulls become empty strings, so the concatenation
        // below never adds the text null.
        boolean isImeiBlank = (imei == null) || (imei.length() == 0);
        boolean isMacAddressBlank = (macAddress == null) || (macAddress.length() == 0);
        
        if (null == imei) {
            imei = "";
        }
        
        if (null == macAddress) {
            macAddress = "";
        }
        
        boolean isAndroidIdBlank = false;
        // The Android ID is read only when IMEI and MAC are both blank. Otherwise it stays empty
        // and isAndroidIdBlank stays false, so no fallback is tried.
        if (isImeiBlank && isMacAddressBlank) {
            androidId = DeviceInfo.getAndroidId(context);
            
            isAndroidIdBlank = (androidId == null) || (androidId.length() == 0);
        }
        
        boolean useStoredId = false;
        if (isAndroidIdBlank) {
            androidId = DeviceInfo.getFallbackId(context);

            useStoredId = (androidId == null) || (androidId.length() == 0);
        }

        String deriveDeviceId;
        
        // This branch applies only when IMEI, MAC, Android ID and fallback id are all empty;
        // substring(7, 25) needs at least 25 characters and keeps 18.
        if (useStoredId) {
            // 使用本地存储的ID，截取第7到第25个字符
            deriveDeviceId = CharTable.convert(this.resolveStoredId(context).substring(7, 25));
        } else {
            // 由IMEI、MAC地址、Android ID及盐值做摘要，截取第7到第25个字符
            deriveDeviceId = HashHelper.hash(imei + macAddress + androidId + salt);
            deriveDeviceId = CharTable.convert(deriveDeviceId.substring(7, 25));
        }
        
        deriveDeviceId = DeviceIdGenerator.appendCheckDigit(deriveDeviceId);
        
        this.deviceId = deriveDeviceId;
    }
    
    /**
     * 解析能够为设备生成id的信息，该信息一旦创建即不再被变化<br/>
     * @param context 上下文对象
     * @return 用于辅助生成设备id的复合信息
     */
    private String resolveStoredId(Context context) {
        String storedId = null;
        
        try {
            String propertyName = IdentityConstants.getPropertiesName();
            Properties property = PropertiesStore.load(context, propertyName);
            String propertyKey = IdentityConstants.getDeviceIdKey();
            // A stored value is reused only if it has at least 25 characters, the length the
            // caller's substring needs; shorter or missing values are replaced.
            if (property.containsKey(propertyKey)) {
                storedId = (String) property.get(propertyKey);
            }
            
            if (null == storedId || storedId.length() < 25) {
                // The random number and current time make the new value differ between installs;
                // saving it lets later runs read the same value back.
                storedId = HashHelper.hash(DeviceInfo.getHardwareInfo()
                        + DeviceInfo.getSystemInfo()
                        + RandomHelper.nextInt(Integer.MAX_VALUE)
                        + System.currentTimeMillis() + DeviceInfo.getBuildInfo()
                        + DeviceIdGenerator.salt);
                
                // 存储失败时忽略异常
                if (null != storedId) {
                    // A failed save is ignored, so this run uses the new value but the next run
                    // generates a different one.
                    try {
                        property.put(propertyKey, storedId);
                        PropertiesStore.save(context, property, propertyName);
                    } catch (Throwable e) {
                        // Never throw 
                    }
                }
            }
            
            // Last resort when hashing yields null or anything above throws: a hash of the device
            // model, the same on every device of that model.
            if (null == storedId) {
                storedId = HashHelper.hash(Build.MODEL);
            }
        } catch (Throwable e) {
            storedId = HashHelper.hash(Build.MODEL);
        }

        return storedId;
    }
    
    /**
     * 构造设备ID，并在设备ID后追加一位校验码<br/>
     * @param deviceId 源设备ID
     * @return 携带校验码的设备ID
     */
    private static String appendCheckDigit(String deviceId) {
        // If anything in the calculation throws, the id is returned without a check character.
        try {
            // 偶数位累加编码值两倍的低6位及溢出位，奇数位累加编码值的平方
            int checkSum = 0;

            // Even positions add the doubled code with its overflow bit folded back into the low
            // six bits. For example, code 40 doubles to 80 and adds 16 + 1 = 17. Odd positions add
            // the square of the code.
            for (int i = 0; i < deviceId.length(); ++i) {
                char c = deviceId.charAt(i);
                
                if (0 == i % 2) {
                    int n = CharTable.valueOf(c) << 1;
                    checkSum += (n & 0x3F) + (n >> 6);
                } else {
                    int t = CharTable.valueOf(c);
                    checkSum += t * t;
                }
            }
            
            // Keeps the sum within 0..63. A zero sum appends "0"; otherwise the appended character
            // is charOf(64 - sum), e.g. a raw sum of 100 masks to 36 and appends charOf(28).
            checkSum &= 0x3F;
            
            deviceId = (0 == checkSum) ? (deviceId + "0")
                    : (deviceId + Character.toString(CharTable.charOf(0x40 - checkSum)));
        } catch (Throwable e) {
            // Nothing to do
        }
        
        return deviceId;
    }
    
    /**
     * 获取设备ID
     * @return 设备ID
     */
    public String getDeviceId() {
        return deviceId;
    }
}
