/*
 * Converts a string to Base64 text and back through the Base64 helper, using the platform default
 * charset for the byte conversions. It also offers a character-order reversal, which the demo main
 * combines with decoding.
 */
package com.talletia.resmaster.connector.util;

import com.talletia.resmaster.util.data.Base64;

public class EncodePassword{

  private Base64 base = new Base64();

  public EncodePassword() {

  }

  public String encode(String password){
    byte[] bb=password.getBytes();
    // The 256-char array is replaced by the encoder's result, so it does not limit input length.
    char[] cc=new char[256];
    cc=base.encode(bb);
    return String.copyValueOf(cc);
  }

  public String decode(String password){
    byte[] bb=new byte[256];
    char[] cc=password.toCharArray();
    bb=base.decode(cc);
    return new String(bb);
  }

  /**
   * Builds the mirror image, e.g. "abc" becomes "cba"; an empty string yields an empty string.
   */
  public String reverse(String password){
    char[] mm=new char[password.length()];
    char[] cc = password.toCharArray();
    int x = password.length();
    for(int i=0;i<x;i++){
      mm[i]=cc[x-i-1];
    }
    return new String(mm);
  }


  public static void main(String[] args) {
    EncodePassword bb=new EncodePassword();
    String aa=bb.encode("1234567");
    System.out.println(aa);
    String aa2=bb.decode(bb.reverse("1234567"));
    System.out.println(aa2);


    String aa3=bb.reverse(aa);
    System.out.println(aa3);
    String aa4=bb.decode(aa3);
    System.out.println(aa4);

  }
}
