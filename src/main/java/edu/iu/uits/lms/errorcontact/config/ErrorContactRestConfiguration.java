/*
 * Builds two Spring Security filter chains for the error-contact endpoints, each limited by its
 * security matcher to its own path prefix. The REST chain admits only bearer-JWT requests holding
 * both required authorities, without sessions; the API chain, present only under two profiles
 * together, opens its paths to everyone.
 */
package edu.iu.uits.lms.errorcontact.config;

import edu.iu.uits.lms.common.oauth.CustomJwtAuthenticationConverter;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Profile;
import org.springframework.core.annotation.Order;
import org.springframework.security.config.annotation.web.builders.HttpSecurity;
import org.springframework.security.config.annotation.web.configuration.EnableWebSecurity;
import org.springframework.security.config.http.SessionCreationPolicy;
import org.springframework.security.web.SecurityFilterChain;
import org.springframework.security.web.access.expression.WebExpressionAuthorizationManager;

@EnableWebSecurity
@Configuration
public class ErrorContactRestConfiguration {
   @Order(1)
   @Bean
   public SecurityFilterChain errorContactRestFilterChain(HttpSecurity http) throws Exception {
      http
            .securityMatcher("/rest/errorcontact/**")
            .authorizeHttpRequests(authz -> authz.requestMatchers("/rest/errorcontact/**").access(new WebExpressionAuthorizationManager("hasAuthority('SCOPE_lms:rest') and hasAuthority('ROLE_LMS_REST_ADMINS')")))
            .sessionManagement(session -> session.sessionCreationPolicy(SessionCreationPolicy.STATELESS))
            .oauth2ResourceServer(oauth -> oauth
                  .jwt(jwt -> jwt
                        .jwtAuthenticationConverter(new CustomJwtAuthenticationConverter())));
      return http.build();
   }

   /**
    * This chain exists only when both profiles are active at once.
    */
   @Profile("errorcontactrest & swagger")
   @Order(1)
   @Bean
   public SecurityFilterChain errorContactApiFilterChain(HttpSecurity http) throws Exception {
      http
            .securityMatcher("/api/errorcontact/**")
            .authorizeHttpRequests(authz -> authz.requestMatchers("/api/errorcontact/**").permitAll());
      return http.build();
   }
}
