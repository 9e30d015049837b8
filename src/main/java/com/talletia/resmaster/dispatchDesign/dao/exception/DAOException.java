package com.talletia.resmaster.dispatchDesign.dao.exception;

/**
 * Defining the common SQL exception information.
 */
public class DAOException extends RuntimeException {
   /**
    * Constructs a new DAOException instance with no detailed message.
    */
   public DAOException() {
      // Unchecked, so DAO callers need not declare it; this constructor leaves the message null.
      super();
   }

   /**
    * Constructs a new DAOException instance with an initial detailed message.
    * @param msg a detailed message.
    */
   public DAOException(String msg) {
      super(msg);
   }
}
