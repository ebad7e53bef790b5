package unnamed;

/**
 * byte类型封装类
 */
public class ByteTypeHolder extends ByteValue {


    /**
     * 构造器
     *
     * @param value 值
     * @param target 未使用
     */
    public ByteTypeHolder(byte value, Class target) {
        // target is ignored; only the value is stored.
        super(value);
    }

}
