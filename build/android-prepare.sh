#!/usr/bin/env bash
# Unpacks the AARs onto the class path, builds R and the resource apk with aapt,
# writes Robolectric's test_config.properties, and makes the key pair, trust store
# and hosts file that point the app's server names at the backend stand-in here.
set -euo pipefail
T=target
mkdir -p $T/aar $T/classes $T/generated-sources/r
res_args=()
pkgs=()
for f in $T/aar-files/*.aar; do
  n=$(basename "$f" .aar)
  d=$T/aar/$n
  if [ ! -d "$d" ]; then
    mkdir -p "$d" && unzip -qo "$f" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $T/classes -x 'META-INF/*'
    for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d $T/classes -x 'META-INF/*'; done
  fi
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res_args+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r \
  --extra-packages "$extra" -F $T/resources.ap_
mkdir -p $T/classes/com/android/tools src/main/assets
base=$(pwd)
cat > $T/classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$base/src/main/assets
android_resource_apk=$base/$T/resources.ap_
android_custom_package=com.nordenex.biss
P
if [ ! -f $T/server.p12 ]; then
  keytool -genkeypair -alias server -keyalg RSA -keysize 2048 -validity 3650 -storetype PKCS12 \
    -keystore $T/server.p12 -storepass changeit -keypass changeit -dname CN=app.server.example \
    -ext SAN=dns:app.server.example,dns:app.example >/dev/null 2>&1
  keytool -exportcert -alias server -keystore $T/server.p12 -storepass changeit -file $T/server.cer >/dev/null 2>&1
  keytool -importcert -noprompt -alias server -file $T/server.cer -storetype PKCS12 \
    -keystore $T/truststore.p12 -storepass changeit >/dev/null 2>&1
fi
echo "${BACKEND_ADDRESS:-127.0.0.1} app.server.example app.example" > $T/hosts
