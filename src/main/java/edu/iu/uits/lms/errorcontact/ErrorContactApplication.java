/*
 * Starts the Spring Boot application, which scans this package and below and applies
 * auto-configuration.
 */
package edu.iu.uits.lms.errorcontact;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

@SpringBootApplication
public class ErrorContactApplication {
   public static void main(String[] args) {
      SpringApplication.run(ErrorContactApplication.class, args);
   }
}
