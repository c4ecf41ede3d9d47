#!/bin/bash
set -e
npm ci
mvn -q dependency:copy-dependencies
mkdir -p target/aar target/gen
D=target/dependency N=node_modules/@capacitor P=com.capacitorjs.plugins.splashscreen S=()
for f in $D/*.aar; do
  a=target/aar/$(basename $f .aar)
  unzip -qo $f -d $a && unzip -qo $a/classes.jar -d target/classes
  [ -d $a/res ] && S+=(-S $a/res)
  P=$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $a/AndroidManifest.xml)
done
sed -i -e 's/<id name=/<item type="id" name=/' -e '/android:lStar/d' target/aar/*/res/values/values.xml
aapt package -f -m -M src/main/AndroidManifest.xml --auto-add-overlay -S src/main/res \
  -S $N/android/capacitor/src/main/res -S $N/splash-screen/android/src/main/res "${S[@]}" \
  -A src/main/assets -A $N/android/capacitor/src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk -F target/app.ap_ -J target/gen \
  --extra-packages $P --custom-package com.getcapacitor.android
javac -nowarn -d target/classes -cp "target/classes:$(echo $D/*.jar | tr ' ' :)" \
  $(find target/gen $N -name '*.java')
